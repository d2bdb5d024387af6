package com.selleto.lib.common.mvp.frame;

import android.content.Context;

import com.selleto.lib.common.mvp.base.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * MvpPresenter 父类
 * 对 View 的引用使用弱引用解决内存泄漏问题
 */
public class MvpPresenter<M extends MvpModel,V extends BaseView> {


    public M mModel;
    public Reference<V> mViewRef; //View接口类型弱引用
    public Context mContext;


    /**
     * 初始化对象。
     */
    public void initPresenter(V view){

        mModel = (M)Mvp.getInstance().getModel(Mvp.getGenericType(this,0)); //给M泛型赋值
        // A weak reference lets the view be collected while this presenter lives, so getIView can
        // return null.
        mViewRef = new WeakReference(view);
        mContext = Mvp.getInstance().getApplictionContext();

    }


    /**
     * 获取V对象
     */
    public V getIView(){
        // Returns null before initPresenter or after destory, since mViewRef is
        // null then.
        return mViewRef == null ? null : mViewRef.get();
    }


    /**
     * 销毁
     */
    public void destory(){
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }


}
