/*
 * Builds a bordered text-input row from an inflated layout holding an icon, an EditText, a
 * separator and a clear icon, each found by resource name at run time. Touching or clicking the
 * field or the row switches to the focused look and requests focus, while setNormalState restores
 * the normal look. A touch-down on the field is first reported to an optional listener, and a text
 * watcher and an icon click listener are attached that refer back to this row.
 */
package com.garravik.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.garravik.core.resource.ResourceIds;

public class LinearLayoutEditText extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	EditText editText;
	ImageView clearIcon;
	int maxChars;
	private int failedBackground;
	private int focusedBackground;
	private ImageView iconView;
	private int normalBackground;
	OnEditTouchListener touchListener;
	boolean clearIconShown;
	private View separator;

	public LinearLayoutEditText(Context context) {
		// Chains to the two-argument constructor so initViews always runs.
		this(context, null);
	}

	public LinearLayoutEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Views are looked up after inflation. setNormalState needs separator and hideClearIcon needs
	 * clearIcon, so those calls must come after the lookups.
	 */
	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		// Ids are resolved from names at run time, so these names must match the app's drawables,
		// layout and view ids.
		focusedBackground = ResourceIds.getDrawableId("bg_focused_llwidget");
		normalBackground = ResourceIds.getDrawableId("bg_normal_llwidget");
		failedBackground = ResourceIds.getDrawableId("bg_failed_llwidget");
		// Inflating with this as root attaches the layout's views directly to this row, which the
		// findViewById calls below then search.
		LayoutInflater.from(getContext()).inflate(ResourceIds.getLayoutId("widget_member_login_cell"), this);
		editText = (EditText) findViewById(ResourceIds.getViewId("et_name"));
		editText.setOnTouchListener(this);
		editText.setOnClickListener(this);
		iconView = (ImageView) findViewById(ResourceIds.getViewId("iv_icon"));
		iconView.setOnClickListener(new IconClickListener(this));
		separator = findViewById(ResourceIds.getViewId("sep"));
		clearIcon = (ImageView) findViewById(ResourceIds.getViewId("iv_clear"));
		clearIconShown = false;
		setOnClickListener(this);
		setNormalState();
		hideClearIcon();
		setMaxChars(-1);
		editText.addTextChangedListener(new ClearTextWatcher(this));
	}

	public void hideClearIcon() {
		clearIconShown = false;
		clearIcon.setVisibility(View.GONE);
		// Hiding also drops the icon's click listener.
		clearIcon.setOnClickListener(null);
	}

	public void setNormalState() {
		setBackgroundResource(normalBackground);
		separator.setBackgroundColor(Color.parseColor("#e3e4e8"));
	}

	public void setFocusedState() {
		setBackgroundResource(focusedBackground);
		separator.setBackgroundColor(Color.parseColor("#2480e5"));
		editText.requestFocus();
	}

	/**
	 * Returns an empty string instead of null when the field has no Editable.
	 */
	public String getEditText() {
		Editable editable = editText.getText();
		if (editable != null) {
			return editable.toString();
		} else {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		setFocusedState();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (touchListener != null) {
				touchListener.onEditTouch(this);
			}
			setFocusedState();
		}
		// Returning false lets the EditText still handle the touch itself, so cursor placement and
		// the later click to onClick still happen.
		return false;
	}

	public void setHintText(String hintText) {
		// Null and empty input both clear the hint.
		if (TextUtils.isEmpty(hintText)) {
			editText.setHint("");
		} else {
			editText.setHint(hintText);
		}
	}

	public void setImageDrawable(int id) {
		iconView.setImageResource(id);
	}

	public void setMaxChars(int length) {
		maxChars = length;
	}

	/**
	 * Overloads View.setOnTouchListener with a different listener type; it only sets the callback
	 * reported on touch-down in the field.
	 */
	public void setOnTouchListener(OnEditTouchListener listener) {
		this.touchListener = listener;
	}

}
