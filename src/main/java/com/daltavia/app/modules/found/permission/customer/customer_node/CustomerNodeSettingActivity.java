/*
 * Lets the user view, add, delete and reorder nodes in a list, then save the order, refusing to
 * add once five are listed. Data comes from the presenter into refreshList, which replaces the
 * shared datas list. The adapter, the drag callback and the save dialog all read that list
 * directly. Adding, deleting and saving each go through the presenter. Its success path calls
 * showSuccess, which closes the open dialogs and reloads the list from the server. A long-press
 * starts a drag through ItemTouchHelper, and each move reorders datas in place and swaps series
 * numbers before the moved range is rebound.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerNodeDialogHelper;
import com.daltavia.app.R;
import android.support.v7.widget.DividerItemDecoration;
import com.daltavia.app.modules.found.permission.customer.customer_node.utils.OnRecyclerItemClickListener;
import com.selleto.communicate.group.chat_new.personnel.utils.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerNodeSettingActivity extends BaseActivity implements CustomerNodeSettingContract.View {
    @BindView(R.id.add)
    TextView add;

    /**
     * Created in initVariable with this activity as its view; every server call goes through it
     * and comes back through refreshList, showSuccess, showErrorMessage or a toast.
     */
    CustomerNodeSettingContract.Presenter presenter;

    /**
     * Shared, mutable node list; refreshList replaces the reference, and MyAdapter always reads
     * this field rather than holding its own copy.
     */
    List<CustomerNodeSettingResponse.DataBean> datas = new ArrayList<>();
    /**
     * 拖动的RecyclerView
     */
    private SwipeRecyclerView mRecyclerView;
    /**
     * 主要用于拖动的类
     */
    private ItemTouchHelper mItemTouchHelper;

    MyAdapter myAdapter;

    /**
     * The three dialogs are kept as fields so showSuccess can close whichever one triggered the
     * successful request.
     */
    AddCustomerNodeDialogHelper addCustomerNodeDialogHelper;
    EJAlertDialog dialog;
    DeleteDialog deleteDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_customer_node;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerNodeSettingPresenter(this);
        // The celueId extra is passed through unchanged and sent as celue_id with every request
        // the presenter makes.
        presenter.setCelueId(getIntent().getStringExtra("celueId"));
        datas = new ArrayList<>();
    }

    @Override
    public void showSuccess() {
        // One success callback serves add, save and delete, so every dialog that may be open is
        // dismissed.
        if (addCustomerNodeDialogHelper != null) {
            addCustomerNodeDialogHelper.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // Hidden while reloading; refreshList makes it visible again only when the server returns
        // at least one node.
        mRecyclerView.setVisibility(View.GONE);
        presenter.start();
    }

    @Override
    public void initView() {
        initTitle();
        //初始化添加监听
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With five nodes already listed only the toast appears; with four the add dialog
                // opens.
                if (datas.size() >= 5) {//最多只能配置5个节点
                    Toast.makeText(CustomerNodeSettingActivity.this, "不能超过5个节点，请您重新规划！", Toast.LENGTH_SHORT).show();

                } else {
                    // The add dialog helper is built once and reused; its submit listener is reset
                    // on each open, and confirming sends name and score to presenter.addData.
                    if (addCustomerNodeDialogHelper == null)
                        addCustomerNodeDialogHelper = new AddCustomerNodeDialogHelper(CustomerNodeSettingActivity.this);
                    addCustomerNodeDialogHelper.setOnSubmitClick(new AddCustomerNodeDialogHelper.OnSubmitClick() {
                        @Override
                        public void onConfirm(String name, String score) {
                            presenter.addData(name, score);
                        }
                    });
                    addCustomerNodeDialogHelper.show();
                }
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 1: 竖直列表分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1));

        myAdapter = new MyAdapter(this);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only here because isLongPressDragEnabled returns false;
                // mItemTouchHelper is assigned further down in this method, before any long-press
                // can be handled.
                mItemTouchHelper.startDrag(vh);

                // 震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // 50 is the vibration length in milliseconds, a short pulse of feedback as the
                // drag begins.
                vibrator.vibrate(50);

            }
        });

        // 创建 helper,并设置一个回调，即getMovementFlags ,onMove,
        // onSwiped 等方法，用于更改拖动和滑动事件
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Swipe flags are 0 in both branches, so rows can be dragged but never swiped
                // away; a linear list allows up and down only.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // 用于网格布局的模式
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                            0);
                } else {
                    // 用于列表
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }


            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();

                // Shifts the dragged item one slot at a time so the items in between keep their
                // order; from 0 to 2 swaps (0,1) then (1,2), turning A,B,C into B,C,A.
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(datas, i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(datas, i, i - 1);
                    }
                }
                // In the A,B,C example, B (now at 0) takes A's series number and A (now at 2)
                // takes B's.
                String str1 = datas.get(from).getSeries_number();
                String str2 = datas.get(to).getSeries_number();
                datas.get(from).setSeries_number(str2);
                datas.get(to).setSeries_number(str1);
                // The list is then sorted by DataBean's own compareTo and reversed, so the final
                // order is the descending order that compareTo defines.
                Collections.sort(datas);
                Collections.reverse(datas);

                // The move is notified on the same adapter, and the moved range is rebound with a
                // payload so the new series numbers show while the dragged row stays attached.
                myAdapter.notifyItemMoved(from, to);
                // Moving from 3 to 1 rebinds positions 1 through 3, a count of 3.
                myAdapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(to - from) + 1, "series");
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 滑动

            }

            // 启用对项目的长按的拖放手势。
            // 这里，它已经返回false，因为我们已经有一个长按的拖动触发。
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }


            // 改变项目的背景时被拖动
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state highlights the row, and with swiping disabled that state can
                // only be a drag; clearView removes the highlight.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Color.LTGRAY is ARGB 0xFFCCCCCC, an opaque light gray, shown while a row is
                    // dragged.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            // 清空时一个项目是释放回原来的颜色
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 0x0000000 has alpha 0, so the row returns to a fully transparent background.
                viewHolder.itemView.setBackgroundColor(0x0000000);

            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setRightClickListener(new SwipeRecyclerView.OnRightClickListener() {
            @Override
            public void onRightClick(int position, int id) {
                // Id 0 is handled as the delete action; any other id only shows a toast.
                if (id == 0) {
                    // The delete popup is created once; its confirm listener is replaced on every
                    // open so it targets the row just acted on, and the node id is read from datas
                    // only when confirm is pressed.
                    if (deleteDialog == null)
                        deleteDialog = new DeleteDialog(CustomerNodeSettingActivity.this, "温馨提示", "确认删除该策略？");
                    deleteDialog.setOnConfirmClickListener(new DeleteDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            presenter.deleteData(datas.get(position).getId());
                        }
                    });
                    deleteDialog.showPopupWindow();
                } else {
                    Toast.makeText(CustomerNodeSettingActivity.this, "编辑", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * 线性表
     */
    public RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("跟单节点");
        // The top bar's save action opens the confirmation that commits the current row order.
        mTopBar.setRightText("保存  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showCommitDialog();
            }
        });
    }

    @Override
    public void initData() {
        // The list stays hidden until the first refreshList call decides whether there is anything
        // to show.
        mRecyclerView.setVisibility(View.GONE);
        presenter.getData();
    }

    private void showCommitDialog() {
        // A new alert is built on each call and stored in the field so showSuccess can dismiss it.
        dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认修改跟单节点？");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Joins node ids in current list order with commas and no trailing separator; ids
                // a, b, c give a,b,c, and an empty list sends an empty string.
                String ids = "";
                for (int j = 0; j < datas.size(); j++) {
                    if (j == datas.size() - 1) {
                        ids = ids + datas.get(j).getId();
                    } else {
                        ids = ids + datas.get(j).getId() + ",";
                    }
                }
                presenter.setData(ids);
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorMessage(String msg) {
        // The retry button reopens the save confirmation, so retrying resubmits the current order.
        showErrorDialog(msg, "取消", "重试", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showCommitDialog();
            }
        });
    }

    @Override
    public void refreshList(List<CustomerNodeSettingResponse.DataBean> list) {
        // A null list leaves the current data and visibility untouched.
        if (list == null) {
            return;
        }
        // An empty list hides the view and replaces the previous datas.
        if (list.size() <= 0) {
            datas = list;
            mRecyclerView.setVisibility(View.GONE);
        } else {
            datas = list;
            mRecyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter makes every row rebind from the replaced list without relying on
            // change notifications.
            myAdapter = new MyAdapter(this);
            mRecyclerView.setAdapter(myAdapter);
        }
    }


    /**
     * Binds rows straight from the activity's datas field, so it shows whatever list refreshList
     * or onMove last left there.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Context mContext;
        private LayoutInflater mLiLayoutInflater;

        public MyAdapter(Context context) {
            this.mContext = context;
            mLiLayoutInflater = LayoutInflater.from(mContext);
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyAdapter.ViewHolder(mLiLayoutInflater.inflate(R.layout.item_linear, parent, false));

        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // The "series" payload sent from onMove also ends up here, because the payload
            // overload of onBindViewHolder is not overridden and defaults to this full bind.
            holder.seriesNumber.setText(datas.get(position).getSeries_number());
            holder.nodeName.setText(datas.get(position).getName());
            holder.integral.setText(datas.get(position).getScore());


        }

        @Override
        public int getItemCount() {
            // The null check guards the count, although refreshList returns early on null and
            // datas starts as an empty list.
            return datas == null ? 0 : datas.size();

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView seriesNumber, nodeName, integral, delete;
            public LinearLayout ll_item;
            public LinearLayout ll_hidden;


            public ViewHolder(View itemView) {

                super(itemView);
                // Views are looked up once per inflated row; binding uses only seriesNumber,
                // nodeName and integral.
                seriesNumber = itemView.findViewById(R.id.seriesNumber);
                nodeName = itemView.findViewById(R.id.nodeName);
                integral = itemView.findViewById(R.id.integral);
                delete = itemView.findViewById(R.id.delete);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                ll_hidden = (LinearLayout) itemView.findViewById(R.id.ll_hidden);

            }
        }
    }

}
