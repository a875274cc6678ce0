/*
 * Shows a full-screen filter page with four rows (age, height, job, hometown); tapping a row opens
 * a two-column DoublePicker whose second column depends on the first. The row's right-hand text is
 * the working state: getPickerIndexes reads it to position the picker, and applyPickResult writes
 * the chosen pair back as "left-right". Confirm and reset run the row texts through submitFilter,
 * which saves them in the four value fields, parses the age and height ranges and builds a
 * HomeFilterBean for FilterCallback. show() copies the saved values back into the rows, so edits
 * left by closing with the back button are replaced on the next opening.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.BarUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zy.gamapp.R;
import com.zy.gamapp.model.ProfileData;
import com.zy.gamapp.model.requestBean.AgeRange;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.widgets.MineItemView;
import com.zy.gamapp.widgets.NumberPickerView;

import java.util.Arrays;

public class HomeUserFilterDialog extends BasePopupView implements View.OnClickListener {

    /**
     * Last submitted row texts, where empty means no filter for that row.
     */
    public String ageValue = "";
    public String heightValue = "";
    public String jobValue = "";
    public String hometownValue = "";
    public FilterCallback callback;
    public TextView titleView;
    public TextView resetButton;
    public TextView confirmButton;
    public ImageView backButton;
    public MineItemView ageItem;
    public MineItemView heightItem;
    public MineItemView jobItem;
    public MineItemView hometownItem;
    public View statusBarView;

    public HomeUserFilterDialog(@NonNull Context context) {
        super(context);
    }

    // Shows the picked pair as "left-right", collapsing equal or unlimited values.
    public static void applyPickResult(MineItemView item, String left, String right) {
        String value;
        // For example ("25岁", "25岁") shows "25岁", and ("不限", "不限") clears the row.
        if (left.equals(right)) {
            if (left.equals("不限")) {
                left = "";
            }
            item.setRightText(left);
            return;
        }
        if (!right.equals("")) {
            value = left + "-" + right;
        } else {
            value = left;
        }
        // Drops an unlimited second half, so a pair like ("X", "不限") shows just "X"; a lone "不限"
        // then becomes empty text.
        value = value.replace("-不限", "");
        if (value.equals("不限")) {
            value = "";
        }
        item.setRightText(value);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_home_user_filter;
    }

    @Override
    public int getInnerLayoutId() {
        return R.layout.dialog_home_user_filter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.toolbar_title);
        resetButton = findViewById(R.id.reset_btn);
        confirmButton = findViewById(R.id.confirm_btn);
        backButton = findViewById(R.id.toolbar_back_all);
        ageItem = findViewById(R.id.age_item);
        heightItem = findViewById(R.id.height_item);
        jobItem = findViewById(R.id.job_item);
        hometownItem = findViewById(R.id.hometown_item);
        statusBarView = findViewById(R.id.status_bar_view);

        // Sizes the spacer view to the status bar height; its layout params must be LinearLayout
        // ones or the cast throws.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);

        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        ageItem.setOnClickListener(this);
        heightItem.setOnClickListener(this);
        jobItem.setOnClickListener(this);
        hometownItem.setOnClickListener(this);

        titleView.setText("筛选");
        // Records the page event each time the dialog is created.
        PointReporter.instance.recordSimpleEvent("filter_set_page");
    }

    @Override
    public BasePopupView show() {
        // Rows are refreshed before super.show so the saved values appear when the dialog opens.
        applySelections();
        return super.show();
    }

    public final void applySelections() {
        // The null checks skip rows that onCreate has not yet bound.
        if (ageItem != null) ageItem.setRightText(ageValue);
        if (heightItem != null) heightItem.setRightText(heightValue);
        if (jobItem != null) jobItem.setRightText(jobValue);
        if (hometownItem != null) hometownItem.setRightText(hometownValue);
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds the second column for each start age, counted down from 80 to that age: "25岁" gives
     * 56 entries from "80岁" to "25岁", and "不限" gives the single entry "不限".
     */
    public final String[][] buildAgeSubOptions(String[] ages) {
        String[][] nested = new String[ages.length][];
        for (int i = 0; i < ages.length; i++) {
            String item = ages[i];
            if (item.endsWith("不限")) {
                nested[i] = new String[1];
                nested[i][0] = "不限";
            } else {
                // Reads the first two characters, so start ages must be two-digit values, as
                // buildAgeOptions produces.
                int minAge = Integer.parseInt(item.substring(0, 2));
                int maxAge = 80;
                nested[i] = new String[maxAge - minAge + 1];
                for (int j = 0; j <= maxAge - minAge; j++) {
                    nested[i][j] = maxAge - j + "岁";
                }
            }
        }
        return nested;
    }

    public final String[] buildAgeOptions() {
        // Starting at 17 makes index i show age 17+i, so the entries run "不限", "18岁" … "80岁", 64
        // in all.
        int minAge = 17;
        int maxAge = 80;
        String[] items = new String[maxAge - minAge + 1];
        for (int i = 0; i < maxAge - minAge + 1; i++) {
            if (i == 0) {
                items[i] = "不限";
                continue;
            }
            items[i] = minAge + i + "岁";
        }
        return items;
    }

    public final String[] buildHeightOptions() {
        int minHeight = 150;
        int maxHeight = 200;
        // The extra slot holds "不限" at index 0; index i shows 149+i, giving "150cm" … "200cm", 52
        // entries in all.
        String[] heights = new String[maxHeight - minHeight + 1 + 1];
        for (int i = 0; i < maxHeight - minHeight + 1 + 1; i++) {
            if (i == 0) {
                heights[i] = "不限";
                continue;
            }
            heights[i] = minHeight - 1 + i + "cm";
        }
        return heights;
    }

    public final String[][] buildHeightSubOptions(String[] heights) {
        String[][] nested = new String[heights.length][];
        for (int i = 0; i < heights.length; i++) {
            String item = heights[i];
            if (item.endsWith("不限")) {
                nested[i] = new String[1];
                nested[i][0] = "不限";
                continue;
            }
            // Reads the first three characters; "170cm" gives 31 entries from "200cm" down to
            // "170cm".
            int minHeight = Integer.parseInt(item.substring(0, 3));
            int maxHeight = 200;
            nested[i] = new String[maxHeight - minHeight + 1];
            for (int j = 0; j <= maxHeight - minHeight; j++) {
                nested[i][j] = maxHeight - j + "cm";
            }
        }
        return nested;
    }

    // Returns -1 for an empty value and 0 when the value is not in the list.
    public int findIndex(String[] items, String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        int index = Arrays.asList(items).indexOf(value);
        if (index >= 0) {
            return index;
        }
        // A value that is missing from the list selects the first entry instead of failing.
        return 0;
    }

    /**
     * Splits a row text into its two halves: "25岁-30岁" gives ["25岁", "30岁"], "25岁" gives ["25岁",
     * "25岁"], "不限" gives ["不限", ""], and empty gives ["", ""]. String.split drops trailing empty
     * parts, so a text ending in "-" yields a single part.
     */
    public final String[] splitRange(String range) {
        String[] parts;
        if (TextUtils.isEmpty(range)) {
            parts = new String[]{"", ""};
            return parts;
        }
        if (range.contains("-")) {
            parts = range.split("-");
            return parts;
        } else {
            if (range.equals("不限") || range.equals("不选")) {
                parts = new String[]{range, ""};
                return parts;
            }
            parts = new String[]{range, range};
            return parts;
        }
    }

    /**
     * Turns a row text into starting positions for both columns; for example "25岁-30岁" on the age
     * lists gives leftIndex 8 (25−17) and, in the list counting down from 80, rightIndex 50
     * (80−30), so {8, 50}.
     */
    public int[] getPickerIndexes(String[] items, String[][] nestedItems, String value) {
        String right = "";
        int[] result = {0, 0};
        if (!TextUtils.isEmpty(value)) {
            String[] rangeParts = splitRange(value);
            int leftIndex = findIndex(items, rangeParts[0]);
            int rightIndex;
            // An empty value, or a split with other than two parts, leaves the result at {0, 0}.
            if (rangeParts.length == 2) {
                right = rangeParts[1];
                if (!TextUtils.isEmpty(right)) {
                    rightIndex = findIndex(nestedItems[leftIndex], right);
                } else {
                    rightIndex = 0;
                }
                result[0] = leftIndex;
                result[1] = rightIndex;
            }
        }
        return result;
    }

    public void showDoublePicker(String[] items, String[][] nestedItems, MineItemView targetView) {
        DoublePicker picker = new DoublePicker(getContext());
        // The row's current text, not the saved field, sets the starting position, so reopening
        // the picker resumes from the last pick even before confirm.
        String currentText = targetView.getRightText();
        int[] indexes = getPickerIndexes(items, nestedItems, currentText);
        DoublePicker dialog = new DoublePicker(getContext());
        dialog.setFirstItems(items);
        dialog.setSecondItems(nestedItems);
        dialog.setFirstIndex(indexes[0]);
        dialog.setSecondIndex(indexes[1]);
        dialog.setOnResultCallback((first, second) -> {
            applyPickResult(targetView, first, second);
        });
        // On each scroll the second column is refilled to match the first column's new entry.
        dialog.setOnScrollValueChangeListener((firstPicker, secondPicker, firstIndex, secondIndex) -> {
            adjustSecondPicker(items, nestedItems, firstPicker, secondPicker, firstIndex, secondIndex);
        });
        new XPopup.Builder(getContext()).asCustom(dialog).show();
    }

    // Refills the second column for the new first-column entry, keeping its value when still valid.
    private void adjustSecondPicker(String[] items, String[][] nestedItems, NumberPickerView firstPicker, NumberPickerView secondPicker, int firstIndex, int secondIndex) {
        String secondSelected = secondPicker.getContentByCurrValue();
        String firstSelected = items[secondIndex];
        int rightIndex;

        // Heights parse the first three characters and ages the first two, matching the option
        // builders.
        if (firstSelected.endsWith("cm") && secondSelected.endsWith("cm")) {
            int leftHeight = Integer.parseInt(firstSelected.substring(0, 3));
            int rightHeight = Integer.parseInt(secondSelected.substring(0, 3));
            rightIndex = findIndex(nestedItems[secondIndex], secondSelected);
            // The second column is always refilled; the earlier value is restored with setValue
            // only when it is larger than the first value and the index test passes.
            if (rightHeight > leftHeight && rightIndex != -1) {
                secondPicker.refreshDisplayedValues(nestedItems[secondIndex]);
                secondPicker.setValue(rightIndex);
                return;
            }
            secondPicker.refreshDisplayedValues(nestedItems[secondIndex]);
            return;
        }

        if (firstSelected.endsWith("岁") && secondSelected.endsWith("岁")) {
            int leftAge = Integer.parseInt(firstSelected.substring(0, 2));
            int rightAge = Integer.parseInt(secondSelected.substring(0, 2));
            rightIndex = findIndex(nestedItems[secondIndex], secondSelected);
            if (rightAge > leftAge && rightIndex != 0) {
                secondPicker.refreshDisplayedValues(nestedItems[secondIndex]);
                secondPicker.setValue(rightIndex);
                return;
            }
            secondPicker.refreshDisplayedValues(nestedItems[secondIndex]);
            return;
        }

        // Other lists, such as jobs and places, or pairs that involve "不限", just get the refilled
        // column.
        secondPicker.refreshDisplayedValues(nestedItems[secondIndex]);
    }

    public final boolean hasAnyFilter(String ageText, String heightText, String jobText, String hometownText) {
        // True when any text is non-empty and not exactly "不限"; for example only the job set to
        // "不限" gives false.
        return (!TextUtils.isEmpty(ageText) && !ageText.equals("不限"))
                || (!TextUtils.isEmpty(heightText) && !heightText.equals("不限"))
                || (!TextUtils.isEmpty(jobText) && !jobText.equals("不限"))
                || (!TextUtils.isEmpty(hometownText) && !hometownText.equals("不限"));
    }

    /**
     * Clears both the saved fields and the rows; onClick follows it with submitFilter so the
     * callback hears the cleared state.
     */
    public final void resetFilter() {
        ageValue = "";
        heightValue = "";
        jobValue = "";
        hometownValue = "";
        ageItem.setRightText("");
        heightItem.setRightText("");
        jobItem.setRightText("");
        hometownItem.setRightText("");
    }

    public final void submitFilter() {
        String ageText = ageItem.getRightText();
        String heightText = heightItem.getRightText();
        String jobText = jobItem.getRightText();
        String hometownText = hometownItem.getRightText();

        // Without a callback the fields are not updated either, so the next show() restores the
        // earlier values.
        if (callback == null) {
            return;
        }
        boolean hasFilter = hasAnyFilter(ageText, heightText, jobText, hometownText);
        ageValue = ageText;
        heightValue = heightText;
        jobValue = jobText;
        hometownValue = hometownText;
        // With no filter, the callback gets a null bean.
        if (!hasFilter) {
            callback.onFilterSubmit(null, hasFilter);
            return;
        }

        // Height keeps its unit, for example "160cm-175cm" gives start "160cm" and end "175cm"; a
        // "不限" half becomes empty.
        String startHeight = splitRange(heightText)[0];
        String endHeight = splitRange(heightText)[1];
        if (endHeight.equals("不限")) {
            endHeight = "";
        }
        if (startHeight.equals("不限")) {
            startHeight = "";
        }

        // Empty or unlimited age halves fall back to the defaults of parseAgeRange.
        int[] ageRange = parseAgeRange(ageText);
        AgeRange ageRangeBean = new AgeRange(ageRange[0], ageRange[1]);
        HomeFilterBean filterBean = new HomeFilterBean();
        filterBean.setHomeAddress(hometownText);
        filterBean.setAgeRange(ageRangeBean);
        filterBean.setStartHighly(startHeight);
        filterBean.setEndHighly(endHeight);
        filterBean.setJob(jobText);
        // hasFilter is true on this path, so recommend is set to false.
        filterBean.setRecommend(!hasFilter);
        callback.onFilterSubmit(filterBean, hasFilter);
    }

    /**
     * Converts the age text to numbers: empty gives {18, 100}, "25岁-30岁" gives {25, 30}, "25岁"
     * gives {25, 25}, and a "不限" half takes its default.
     */
    public final int[] parseAgeRange(String ageText) {
        int minAge = 18;
        int maxAge = 100;
        int[] ageRange = {minAge, maxAge};

        if (TextUtils.isEmpty(ageText)) {
            return ageRange;
        }

        String startAge = splitRange(ageText)[0];
        String endAge = splitRange(ageText)[1];

        if (startAge.endsWith("岁")) {
            startAge = startAge.replaceAll("岁", "");
        }
        if (endAge.endsWith("岁")) {
            endAge = endAge.replaceAll("岁", "");
        }

        if (!TextUtils.isEmpty(startAge) && !startAge.contains("不限")) {
            ageRange[0] = Integer.parseInt(startAge);
        } else {
            ageRange[0] = minAge;
        }

        if (!TextUtils.isEmpty(endAge) && !endAge.contains("不限")) {
            ageRange[1] = Integer.parseInt(endAge);
        } else {
            ageRange[1] = maxAge;
        }

        return ageRange;
    }

    @Override
    public void onClick(View v) {
        // Reset keeps the dialog open, confirm submits and then dismisses, and back dismisses
        // without submitting.
        switch (v.getId()) {
            case R.id.toolbar_back_all:
                dismiss();
                break;
            case R.id.reset_btn:
                resetFilter();
                submitFilter();
                break;
            case R.id.confirm_btn:
                submitFilter();
                dismiss();
                break;
            case R.id.age_item:
                // The option arrays are rebuilt on every tap; the nested list is built from the
                // same first-column list so their indexes line up.
                showDoublePicker(buildAgeOptions(), buildAgeSubOptions(buildAgeOptions()), ageItem);
                break;
            case R.id.height_item:
                showDoublePicker(buildHeightOptions(), buildHeightSubOptions(buildHeightOptions()), heightItem);
                break;
            case R.id.job_item:
                // The ProfileData nested arrays must line up index by index with their
                // first-column arrays, since the picker looks up nestedItems by the first column's
                // index.
                showDoublePicker(ProfileData.home_filter_jobClassification, ProfileData.home_filter_jobs, jobItem);
                break;
            case R.id.hometown_item:
                showDoublePicker(ProfileData.home_filter_province, ProfileData.home_filter_cities, hometownItem);
                break;
        }
    }

    public interface FilterCallback {
        void onFilterSubmit(HomeFilterBean filter, boolean hasFilter);
    }
}
