/*
 * Shows a bottom popup offering to take or pick a photo for a page's file chooser. Each choice
 * button sets its flag before dismissing, so the dismiss listener knows a choice was made, and
 * then calls the listener. Any other dismissal, whether by the cancel button, a touch above the
 * panel or an outside touch, delivers null to every pending file callback held by GameX5WebView
 * and GameSystemWebView, so the page's chooser completes with nothing.
 */
package com.torderel.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torderel.zzcqh5.R;

public class ImageSelectPopDialog extends PopupWindow implements View.OnClickListener {

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;
    private OnItemClickListener listener;
    private boolean isSelectPic = false;
    private boolean isTakePic = false;

    /**
     * Called only after the popup has been dismissed.
     */
    interface OnItemClickListener {
        void selectPic();

        void takePic();
    }

    // 构造函数
    @SuppressLint("ClickableViewAccessibility")
    public ImageSelectPopDialog(Activity context, OnItemClickListener itemsOnClick) {
        super(context);
        listener = itemsOnClick;
        // 窗口布局
        mMenuView = LayoutInflater.from(context).inflate(
                R.layout.layout_image_select, null);
        btn_take_photo = mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);

        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable together with outside-touchable lets touches outside the window dismiss it.
        this.setOutsideTouchable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On ACTION_UP, a touch above the top of layout_pop dismisses; e.g. with the panel
                // top at 800, y = 300 closes the popup and y = 900 does not. Every touch is
                // consumed.
                int height = mMenuView.findViewById(R.id.layout_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        //如果取消选择，则回调空
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // A choice only resets the flags, leaving the callbacks for the listener to
                // answer.
                if (isSelectPic || isTakePic) {
                    isSelectPic = false;
                    isTakePic = false;
                } else {
                    if (GameX5WebView.valueCallback != null) {
                        GameX5WebView.valueCallback.onReceiveValue(null);
                    }
                    if (GameSystemWebView.valueCallback != null) {
                        GameSystemWebView.valueCallback.onReceiveValue(null);
                    }
                    if (GameX5WebView.valueCallbackV5 != null) {
                        GameX5WebView.valueCallbackV5.onReceiveValue(null);
                    }
                    if (GameSystemWebView.valueCallbackV5 != null) {
                        GameSystemWebView.valueCallbackV5.onReceiveValue(null);
                    }
                }
            }
        });
    }

    /**
     * Anchored at the bottom of the window that holds the given view, with no offset.
     */
    public void show(View view) {
        int[] location = new int[2];
        /* 获取点击控件的坐标 */
        view.getLocationOnScreen(location);
        /* 在屏幕底部显示popWindow */
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        //处理相应dialog的响应
        if (v.getId() == R.id.btn_pick_photo) {
            // Set before dismiss so the dismiss listener sees that a choice was made.
            isSelectPic = true;
            dismiss();
            if (listener != null) {
                listener.selectPic();
            }

        } else if (v.getId() == R.id.btn_take_photo) {
            isTakePic = true;
            dismiss();
            if (listener != null) {
                listener.takePic();
            }
        }
    }
}
