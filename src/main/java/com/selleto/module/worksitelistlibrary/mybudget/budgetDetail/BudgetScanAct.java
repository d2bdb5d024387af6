/*
 * Scans one code with the camera, hands its text back to the activity that started this one, then
 * closes. initView sets the title and starts a single decode. The callback passes the text to
 * onScanned, which sets RESULT_OK with the text under "result". onResume and onPause start and
 * stop the camera along with the screen.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import android.content.Intent;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.worksitelistlibrary.R;

import java.util.List;

/**
 * 扫一扫: reads a material's code with the camera and returns its text as the "result" extra.
 */
public class BudgetScanAct extends BaseActivity {
    private DecoratedBarcodeView barcodeView;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_budget_scan;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        super.initTitle();
        mTopBar.setText("扫一扫");
        barcodeView = (DecoratedBarcodeView) findView(R.id.barcode_view);
        // decodeSingle stops after the first code it reads, so onScanned, and with it finish, runs
        // once per scan.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                onScanned(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    public void initData() {
    }

    void onScanned(String text) {
        Intent data = new Intent();
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // barcodeView is only set in initView; if that has not run by now, this call throws
        // NullPointerException.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
