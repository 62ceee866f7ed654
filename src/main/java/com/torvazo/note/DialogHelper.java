/*
 * Shows app dialogs as a PopupWindow inflated from a layout, with a title, text, optional custom
 * buttons and an optional cancel button. Each show call replaces the popup held in popup, and both
 * dismiss and the button listeners act on that field. The dialog pops in with a scale animation,
 * and its buttons route through DialogButtonClickListener and CancelClickListener.
 */
package com.torvazo.note;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.Callable;

public class DialogHelper {
	PopupWindow popup;
	Context context;
	private View anchor;
	/**
	 * height is the full display height and yOffset is the popup's top position, so the popup is
	 * height minus yOffset tall.
	 */
	private int width, height, yOffset;
	
	public DialogHelper(Context context, View anchor, int width, int height, int yOffset) {
		this.context = context;
		this.anchor = anchor;
		this.width = width;
		this.height = height;
		this.yOffset = yOffset;
	}
	
	/**
	 * A helper whose dialogs cover the activity's window below its status bar.
	 */
	static DialogHelper overWindow(Activity activity, View anchor) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Rect rectangle = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
		// rectangle.top is the top of the visible frame, below the status bar. For example, a
		// display 1920 pixels tall with a top of 75 gives a popup 1845 pixels tall placed at y =
		// 75.
		return new DialogHelper(activity, anchor, metrics.widthPixels, metrics.heightPixels, rectangle.top);
	}

	public void dismiss() {
		// Throws NullPointerException if no dialog has been shown yet, because popup stays null
		// until the first showDialog.
		this.popup.dismiss();
	}
	
	public void show(String title, String text) {
		showDialog(title, text, null, null, null, true);
	}
	
	public void showWithButtons(String title, String text, DialogButtonList buttons, String cancelButtonText) {
		showDialog(title, text, buttons, cancelButtonText, null, false);
	}
	
	@SuppressWarnings("rawtypes")
	public void showDialog(String title, String text, DialogButtonList buttons, String cancelButtonText, Callable callback, boolean noButtons) {
		View view = View.inflate(context, R.layout.dialog, null);
		LinearLayout layout;
		
		// Dismissing the old popup first keeps only one dialog from this helper on screen.
		if (popup != null)
			popup.dismiss();
		popup = new PopupWindow(view, this.width, this.height - yOffset);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.fade);
        
        // 设置弹出窗口显示内容
        ((TextView) view.findViewById(R.id.txtDialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.txtDialogText)).setText(text);
        
        // 动态创建按钮
        LinearLayout buttonList = (LinearLayout) view.findViewById(R.id.layoutDialogButtons);
        if (buttons != null) {
	        // More than one button stacks the buttons vertically with a 7 px bottom margin each. A
	        // single button is laid out horizontally with a 7 px right margin.
	        if (buttons.size() > 1)
	        	buttonList.setOrientation(LinearLayout.VERTICAL);
	        else
	        	buttonList.setOrientation(LinearLayout.HORIZONTAL);
	        // Buttons are created from last to first and each is inserted at index 0, so they end
	        // up in list order ahead of any children the layout already had.
	        for (int i = buttons.size() - 1; i >= 0; i--) {
	        	Button button = new Button(context);
	        	button.setBackgroundResource(R.drawable.btn_dialog);
	        	button.setTextSize(16);
	        	button.setTextColor(Color.WHITE);
	        	button.setText(buttons.getLabel(i));
	        	button.setOnClickListener(new DialogButtonClickListener(this, buttons.getCallback(i)));
	        	
	        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
	        	if (buttons.size() > 1)
	        		params.setMargins(0, 0, 0, 7);
	        	else
	        		params.setMargins(0, 0, 7, 0);
	        	buttonList.addView(button, 0, params);
	        }
        }
        
        // 取消按钮初始化
    	Button btnCancel = (Button) view.findViewById(R.id.btnDialogCancel);
    	// A null label hides the cancel button. show passes null and also hides the button area,
    	// so that dialog can be closed only through dismiss().
    	if (cancelButtonText == null)
        	btnCancel.setVisibility(View.GONE);
        else {
        	btnCancel.setVisibility(View.VISIBLE);
        	btnCancel.setText(cancelButtonText);
        }
    	// 按钮区域显隐
    	if (noButtons)
    		buttonList.setVisibility(View.GONE);
    	else
    		buttonList.setVisibility(View.VISIBLE);
    	// 注册取消按钮事件
    	btnCancel.setOnClickListener(new CancelClickListener(this, view, callback));
    	
    	popup.setOnDismissListener(new DialogDismissListener(this));
    	// The popup is placed at x 0 and y yOffset in the anchor's window, with no gravity.
    	popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yOffset);
    	
    	// 弹出动画
    	layout = (LinearLayout) view.findViewById(R.id.layoutDialog);
    	// The dialog grows from zero to full size around its centre in 300 ms, and fill-after
    	// holds the final state.
    	ScaleAnimation scaleAni = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    	scaleAni.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.overshoot_interpolator));
    	scaleAni.setDuration(300);
    	scaleAni.setFillEnabled(true);
    	scaleAni.setFillAfter(true);
    	layout.startAnimation(scaleAni);
	}
	
	/**
	 * Shows only a cancel button: the button area is visible but has no custom buttons.
	 */
	public void showWithCancel(String title, String text, String cancelButtonText) {
		showDialog(title, text, null, cancelButtonText, null, false);
	}

	/**
	 * Returns false before any dialog has been shown.
	 */
	public boolean isShowing() {
		if (popup != null) return popup.isShowing();
		else return false;
	}
}
