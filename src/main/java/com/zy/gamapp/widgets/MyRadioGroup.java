/*
 * Makes every RadioButton nested anywhere inside this LinearLayout act as one exclusive group, not
 * just its direct children. When a child is added, the internal hierarchy listener finds each
 * RadioButton in its subtree, gives id-less ones a generated id and attaches the shared check
 * listener; removal detaches that listener again. A user check flows through
 * CheckedChangeListener, which unchecks the previous button and records the new id, and check and
 * setCheckWithoutNotif do the same from code. The shared updatingChecks flag silences that
 * listener while the group toggles buttons itself, so those toggles never recurse.
 */
package com.zy.gamapp.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class MyRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or -1 when none is checked; getCheckedRadioButtonId returns it.
     */
    public int checkedId = -1;
    public CheckedCallback checkedCallback;
    public HierarchyChangeListener hierarchyListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * True while the group changes buttons itself; CheckedChangeListener ignores every event
     * raised during that window.
     */
    public boolean updatingChecks = false;

    public int sizeInDp = 375;
    public boolean baseOnWidth = true;

    public MyRadioGroup(Context context) {
        super(context);
        // Only the code-built group forces vertical; the XML constructor keeps the orientation
        // from attributes or LinearLayout's horizontal default.
        setOrientation(VERTICAL);
        initListeners();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * The one place that both stores the id and fires CheckedCallback; setCheckWithoutNotif writes
     * the field directly to stay silent.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedCallback != null) {
            checkedCallback.onCheckedIdChanged(this, id);
        }
    }

    /**
     * Looks the id up with findViewById, so any descendant can match; ids that are not found or
     * are not RadioButtons are ignored.
     */
    public final void setButtonChecked(int id, boolean checked) {
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton)view).setChecked(checked);
        }
    }

    /**
     * 找出根控件下所有 RadioButton
     */
    public final List<RadioButton> collectRadioButtons(View rootView) {
        // Depth-first walk: a RadioButton is returned alone, a ViewGroup contributes its
        // children's buttons in child order, and any other view yields an empty list, never null.
        List<RadioButton> radioButtonList = new ArrayList<>();
        if (rootView instanceof RadioButton) {
            radioButtonList.add((RadioButton)rootView);
        }
        else if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)rootView;
            int count = viewGroup.getChildCount();
            for (int i=0; i<count; i++) {
                View childView = viewGroup.getChildAt(i);
                List<RadioButton> list = collectRadioButtons(childView);
                radioButtonList.addAll(list);
            }
        }
        return radioButtonList;
    }

    public final void initListeners() {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyListener = new HierarchyChangeListener();
        // Installed through super because this class's own setOnHierarchyChangeListener only
        // stores a wrapped listener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of LinearLayout's.
        event.setClassName(MyRadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MyRadioGroup.class.getName());
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Inside this class LayoutParams resolves to MyRadioGroup.LayoutParams, so the default
        // also passes checkLayoutParams.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        // Buttons already checked when added take over the selection before the child is attached:
        // for each checked one found, the previous checkedId is unchecked under the guard and the
        // new id recorded, so with two checked buttons the later one in walk order ends as
        // checkedId.
        List<RadioButton> radioButtonList = collectRadioButtons(child);
        if (radioButtonList != null && radioButtonList.size() > 0) {
            for (RadioButton radioButton : radioButtonList) {
                if (radioButton.isChecked()) {
                    updatingChecks = true;
                    if (checkedId != -1)
                        setButtonChecked(checkedId, false);
                    updatingChecks = false;
                    setCheckedId(radioButton.getId());
                }
            }
        }

        super.addView(child, index, params);
    }

    public interface CheckedCallback {
        void onCheckedIdChanged(MyRadioGroup radioGroup, int checkedId);
    }

    public void clearCheck() {
        // Because check skips its early return for -1, clearing always notifies CheckedCallback
        // with -1, even when nothing was checked.
        check(-1);
    }

    public void check(int id) {
        // Re-checking the current id does nothing and sends no callback. Example: with checkedId
        // 5, check(7) unchecks 5, checks 7, then notifies once with 7.
        if (id != -1 && id == checkedId) {
            return;
        }

        updatingChecks = true;
        if (checkedId != -1) {
            // The old button is unchecked under updatingChecks, so its listener returns early.
            setButtonChecked(checkedId, false);
        }

        if (id != -1) {
            // Checking the new button is also guarded; setCheckedId below stores the id and
            // notifies once.
            setButtonChecked(id, true);
        }
        updatingChecks = false;

        setCheckedId(id);
    }

    /**
     * 选中指定按钮，不回调 CheckedCallback
     */
    public void setCheckWithoutNotif(int id) {
        // Same steps as check, but checkedId is assigned directly so CheckedCallback is not
        // called.
        if (id != -1 && id == checkedId) {
            return;
        }

        updatingChecks = true;
        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }

        if (id != -1) {
            setButtonChecked(id, true);
        }

        checkedId = id;
        updatingChecks = false;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Listener passed to setOnHierarchyChangeListener; each add and remove is forwarded to it
         * after the group's own handling.
         */
        public OnHierarchyChangeListener wrappedListener;

        @Override
        @SuppressLint("NewApi")
        public void onChildViewAdded(View parent, View child) {
            if (parent == MyRadioGroup.this) {
                List<RadioButton> radioButtonList = collectRadioButtons(child);
                if (radioButtonList == null || radioButtonList.size() <= 0) {
                    if (wrappedListener != null) {
                        wrappedListener.onChildViewAdded(parent, child);
                    }
                    return;
                }

                for (RadioButton radioButton : radioButtonList) {
                    int id = radioButton.getId();

                    // Buttons without an id get a generated one, because checkedId and
                    // findViewById both work by id.
                    if (id == View.NO_ID) {
                        id = View.generateViewId();
                        radioButton.setId(id);
                    }

                    radioButton.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            if (wrappedListener != null) {
                wrappedListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == MyRadioGroup.this) {

                List<RadioButton> radioButtonList = collectRadioButtons(child);
                if (radioButtonList == null || radioButtonList.size() <= 0) {
                    if (wrappedListener != null) {
                        wrappedListener.onChildViewRemoved(parent, child);
                    }
                    return;
                }

                for (RadioButton radioButton : radioButtonList) {
                    // Detaches the group listener so a removed button no longer changes checkedId.
                    radioButton.setOnCheckedChangeListener(null);
                }
            }

            if (wrappedListener != null) {
                wrappedListener.onChildViewRemoved(parent, child);
            }
        }
    }

    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking also lands here and is ignored; only a newly checked button becomes
            // checkedId.
            if (updatingChecks || !isChecked) {
                return;
            }

            // The previous button is unchecked under the guard so its own event is dropped; then
            // the tapped button's id is recorded and CheckedCallback fires.
            updatingChecks = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            updatingChecks = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    public void setOnCheckedChangeListener(CheckedCallback listener) {
        checkedCallback = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Does not replace the internal listener; it only stores the caller's, so the id
        // assignment and listener wiring stay active.
        hierarchyListener.wrappedListener = listener;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float initWeight) {
            super(width, height, initWeight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source)
        {
            super(source);
        }

        /**
         * 未设置宽高时默认 WRAP_CONTENT
         */
        @Override
        public void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // getLayoutDimension accepts both real sizes and the match_parent or wrap_content
            // constants.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }
            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }



    public void setSizeInDp(int sizeInDp) {
        this.sizeInDp = sizeInDp;
    }

    public void setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
    }

    @Override
    public MyRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get this class's LayoutParams, which fall back to
        // WRAP_CONTENT for a missing width or height.
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MyRadioGroup.LayoutParams;
    }

}
