/*
 * Builds the tappable consent sentence for a login dialog and places the view that holds it.
 * setupPrivacyText joins the lead-in, the main privacy name, up to three clause names and the
 * closing text into one string, following the LoginDialog settings for brackets and order. It then
 * attaches one ClickableSpan per link, lays out the holding view with layoutView, and puts the
 * text into the TextView. A tap on a span goes through onLinkClicked to reportEvent, which fires
 * any registered static callbacks. reportEvent reads the context, config and separator that
 * setupPrivacyText stores in static fields, so setup has to run before any tap.
 */
package app.layers;

import app.auth2.EventReporter;

import app.auth.ShanYanConfig;
import app.auth2.DensityUtil;
import app.auth2.DeviceInfo;
import app.auth2.LogHelper;
import app.auth2.ValueChecker;
import app.callback3.ErrorDetailCallback;
import app.callback3.ProgressCallback;
import app.callback3.StringPairCallback;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * All state is static, so each setupPrivacyText call overwrites the texts and settings left by the
 * previous one.
 */
public class LevelView {
    /**
     * Styled copy of fullText that carries the clickable spans; it is rebuilt on each setup and
     * emptied in the finally block.
     */
    public static SpannableStringBuilder spannable;
    /**
     * The assembled sentence; span offsets are found by searching this string, so it must match
     * the appended text exactly.
     */
    public static String fullText;
    /**
     * Connector-plus-name pieces for clauses 1 to 3; each is the empty string when that clause
     * name is empty, and the span code tests their length to decide which clauses get a link.
     */
    public static String leadingText;
    public static String middleText;
    public static String trailingText;
    /**
     * Stored only so reportEvent can reach them when a span is tapped later.
     */
    public static Context context;
    public static LoginDialog config;
    /**
     * Passed unchanged to two of the callbacks in reportEvent, and joined onto the name with "|"
     * for one of them.
     */
    public static String separator;

    /**
     * Assembles the sentence, links it, positions privacyView and shows the text; the URLs and
     * names captured here are what the span click handlers report. Any exception is printed and
     * swallowed, and the finally block always empties the shared spannable.
     */
    public static void setupPrivacyText(final LoginDialog loginDialog, Context context2, TextView textView, final String privacyName, final String clauseName1, final String clauseName2, final String clauseName3, final String privacyUrl, final String clauseUrl1, final String clauseUrl2, final String clauseUrl3, final int linkColor, int textColor, View privacyView, int offsetY, int offsetBottomY, int offsetX, String separatorText) {
        try {
            context = context2;
            config = loginDialog;
            separator = separatorText;
            // The built-in wording is used only when the start text, all three connectors and the
            // end text are empty together.
            boolean startEmpty = ValueChecker.isEmpty(loginDialog.getPrivacyTextStart());
            String connector2 = "、";
            String connector1;
            String textEnd;
            String textStart;
            String connector3;
            if (startEmpty && ValueChecker.isEmpty(loginDialog.getClauseConnector1())
                    && ValueChecker.isEmpty(loginDialog.getClauseConnector2())
                    && ValueChecker.isEmpty(loginDialog.getClauseConnector3())
                    && ValueChecker.isEmpty(loginDialog.getPrivacyTextEnd())) {
                // default wording when no custom texts are configured
                connector1 = "和";
                // The default closing phrase puts in the app name taken from DeviceInfo for this
                // context.
                textEnd = "并授权" + DeviceInfo.getAppName(context2) + "获取本机号码";
                textStart = "同意";
                connector3 = "、";
            } else {
                // Once any one of the five texts is set, all five come from the dialog config, so
                // a connector left unset there is not filled with a default.
                connector1 = loginDialog.getClauseConnector1();
                connector2 = loginDialog.getClauseConnector2();
                connector3 = loginDialog.getClauseConnector3();
                textStart = loginDialog.getPrivacyTextStart();
                textEnd = loginDialog.getPrivacyTextEnd();
            }
            // Four layouts: names in 《》 brackets or bare, and the main privacy name either first
            // or after the clauses. In main-first order each connector comes before its clause; in
            // main-last order it follows.
            if (!loginDialog.isPrivacyWithoutBrackets()) {
                if (!loginDialog.isMainClauseLast()) {
                    // Clause names are read from the dialog config here, while the span code below
                    // searches for the clauseName1..3 parameters, so the two must hold the same
                    // text for the searches to hit.
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName1())) {
                        leadingText = connector1 + "《" + loginDialog.getClauseName1() + "》";
                    } else {
                        leadingText = "";
                    }
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName2())) {
                        middleText = connector2 + "《" + loginDialog.getClauseName2() + "》";
                    } else {
                        middleText = "";
                    }
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName3())) {
                        trailingText = connector3 + "《" + loginDialog.getClauseName3() + "》";
                    } else {
                        trailingText = "";
                    }
                    // Example with default wording and only clause 1 set: 同意《P》和《A》 followed by
                    // the end text.
                    fullText = textStart + "《" + privacyName + "》" + leadingText + middleText + trailingText + textEnd;
                } else {
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName1())) {
                        leadingText = "《" + loginDialog.getClauseName1() + "》" + connector1;
                    } else {
                        leadingText = "";
                    }
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName2())) {
                        middleText = "《" + loginDialog.getClauseName2() + "》" + connector2;
                    } else {
                        middleText = "";
                    }
                    if (ValueChecker.isNotEmpty(loginDialog.getClauseName3())) {
                        trailingText = "《" + loginDialog.getClauseName3() + "》" + connector3;
                    } else {
                        trailingText = "";
                    }
                    // Example with main-last order and clauses 1 and 2 set: start text, 《A》,
                    // connector 1, 《B》, connector 2, 《P》, end text.
                    fullText = textStart + leadingText + middleText + trailingText + "《" + privacyName + "》" + textEnd;
                }
            } else if (!loginDialog.isMainClauseLast()) {
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName1())) {
                    leadingText = connector1 + loginDialog.getClauseName1();
                } else {
                    leadingText = "";
                }
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName2())) {
                    middleText = connector2 + loginDialog.getClauseName2();
                } else {
                    middleText = "";
                }
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName3())) {
                    trailingText = connector3 + loginDialog.getClauseName3();
                } else {
                    trailingText = "";
                }
                // Same shape as the bracketed main-first layout but with bare names, so spans
                // later cover the names alone.
                fullText = textStart + privacyName + leadingText + middleText + trailingText + textEnd;
            } else {
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName1())) {
                    leadingText = loginDialog.getClauseName1() + connector1;
                } else {
                    leadingText = "";
                }
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName2())) {
                    middleText = loginDialog.getClauseName2() + connector2;
                } else {
                    middleText = "";
                }
                if (ValueChecker.isNotEmpty(loginDialog.getClauseName3())) {
                    trailingText = loginDialog.getClauseName3() + connector3;
                } else {
                    trailingText = "";
                }
                // Bare names with the main privacy name after all clause pieces, each clause
                // followed by its connector.
                fullText = textStart + leadingText + middleText + trailingText + privacyName + textEnd;
            }
            spannable = new SpannableStringBuilder();
            spannable.append(fullText);
            // Link for the main privacy name; it reports index 0 with action 1.
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        LevelView.onLinkClicked(privacyUrl, privacyName, 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.warn("ExceptionShanYanTask", "clickableSpan1 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        LoginDialog dialog = loginDialog;
                        // The underline follows the dialog setting, and no underline is drawn when
                        // the dialog is null.
                        if (dialog == null || !dialog.isPrivacyUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        // Drops any shadow layer from the paint for the link text, which is drawn
                        // in linkColor.
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Link for clause 1; when the dialog gives clause titles, the first title is reported
            // instead of clauseName1.
            ClickableSpan clauseSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String clauseName = clauseName1;
                        // Titles are looked up at tap time, not at setup time, so later changes to
                        // the dialog show up in the report.
                        String[] titles = loginDialog.getClauseTitles();
                        if (titles != null && titles.length > 0) {
                            clauseName = titles[0];
                        }
                        LevelView.onLinkClicked(clauseUrl1, clauseName, 1, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.warn("ExceptionShanYanTask", "clickableSpan2 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        LoginDialog dialog = loginDialog;
                        if (dialog == null || !dialog.isPrivacyUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Link for clause 2; it reports the second title when at least two titles exist, and
            // index 2.
            ClickableSpan clauseSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String clauseName = clauseName2;
                        String[] titles = loginDialog.getClauseTitles();
                        if (titles != null && titles.length > 1) {
                            clauseName = titles[1];
                        }
                        LevelView.onLinkClicked(clauseUrl2, clauseName, 1, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.warn("ExceptionShanYanTask", "clickableSpan3 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        LoginDialog dialog = loginDialog;
                        if (dialog == null || !dialog.isPrivacyUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Link for clause 3; it reports the third title when at least three titles exist, and
            // index 3.
            ClickableSpan clauseSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String clauseName = clauseName3;
                        String[] titles = loginDialog.getClauseTitles();
                        if (titles != null && titles.length > 2) {
                            clauseName = titles[2];
                        }
                        LevelView.onLinkClicked(clauseUrl3, clauseName, 1, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.warn("ExceptionShanYanTask", "clickableSpan4 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    try {
                        LoginDialog dialog = loginDialog;
                        if (dialog == null || !dialog.isPrivacyUnderline()) {
                            textPaint.setUnderlineText(false);
                        } else {
                            textPaint.setUnderlineText(true);
                        }
                        textPaint.setColor(linkColor);
                        textPaint.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Places the spans. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The main-last branch
            // is chosen only when clause 1 is present; otherwise the privacy name is searched from
            // the start.
            if (!loginDialog.isPrivacyWithoutBrackets()) {
                // spans also cover the surrounding 《》 marks
                if (loginDialog.isMainClauseLast() && leadingText != null && leadingText.length() != 0) {
                    // Offsets step back one character to take in the opening 《, and the end adds 2
                    // for both marks. Example: name "Pppp" found at 3 gives start 2 and end
                    // 4+2+2=8, so indices 2 to 7 are covered.
                    int start1 = fullText.indexOf(clauseName1) - 1;
                    spannable.setSpan(clauseSpan1, start1, clauseName1.length() + start1 + 2, 33);
                    int privacyStart;
                    if (middleText != null && middleText.length() > 0) {
                        // Each search starts past the previous match, so a name that also occurs
                        // inside an earlier part links the later occurrence.
                        int start2 = fullText.indexOf(clauseName2, start1 + clauseName1.length()) - 1;
                        spannable.setSpan(clauseSpan2, start2, clauseName2.length() + start2 + 2, 33);
                        if (trailingText != null && trailingText.length() > 0) {
                            int start3 = fullText.indexOf(clauseName3, start2 + clauseName2.length()) - 1;
                            spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3 + 2, 33);
                            // In main-last order the privacy name is searched after the last
                            // clause placed, since it follows every clause.
                            privacyStart = fullText.indexOf(privacyName, start3 + clauseName3.length()) - 1;
                        } else {
                            privacyStart = fullText.indexOf(privacyName, start2 + clauseName2.length()) - 1;
                        }
                    } else if (trailingText != null && trailingText.length() > 0) {
                        int start3 = fullText.indexOf(clauseName3, start1 + clauseName1.length()) - 1;
                        spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3 + 2, 33);
                        privacyStart = fullText.indexOf(privacyName, start3 + clauseName3.length()) - 1;
                    } else {
                        privacyStart = fullText.indexOf(privacyName, start1 + clauseName1.length()) - 1;
                    }
                    spannable.setSpan(privacySpan, privacyStart, privacyName.length() + privacyStart + 2, 33);
                } else {
                    // Main-first order: the privacy name is the first bracketed name, so it is
                    // found from the start and the clauses are searched after it in turn.
                    int privacyStart = fullText.indexOf(privacyName) - 1;
                    spannable.setSpan(privacySpan, privacyStart, privacyName.length() + privacyStart + 2, 33);
                    int start1;
                    if (leadingText != null && leadingText.length() > 0) {
                        start1 = fullText.indexOf(clauseName1, privacyStart + privacyName.length()) - 1;
                        spannable.setSpan(clauseSpan1, start1, clauseName1.length() + start1 + 2, 33);
                    } else {
                        // With no clause 1, the search for clause 2 starts at clauseName1.length()
                        // instead of after the privacy name.
                        start1 = 0;
                    }
                    int start2;
                    if (middleText != null && middleText.length() > 0) {
                        start2 = fullText.indexOf(clauseName2, start1 + clauseName1.length()) - 1;
                        spannable.setSpan(clauseSpan2, start2, clauseName2.length() + start2 + 2, 33);
                    } else {
                        start2 = 0;
                    }
                    if (trailingText != null && trailingText.length() > 0) {
                        int start3 = fullText.indexOf(clauseName3, start2 + clauseName2.length()) - 1;
                        spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3 + 2, 33);
                    }
                }
            } else if (loginDialog.isMainClauseLast() && leadingText != null && leadingText.length() != 0) {
                // Bare-name layouts use the same search chain as above but without the -1 and +2
                // adjustments, so each span covers only the name.
                int start1 = fullText.indexOf(clauseName1);
                spannable.setSpan(clauseSpan1, start1, clauseName1.length() + start1, 33);
                int privacyStart;
                if (middleText != null && middleText.length() > 0) {
                    int start2 = fullText.indexOf(clauseName2, start1 + clauseName1.length());
                    spannable.setSpan(clauseSpan2, start2, clauseName2.length() + start2, 33);
                    if (trailingText != null && trailingText.length() > 0) {
                        int start3 = fullText.indexOf(clauseName3, start2 + clauseName2.length());
                        spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3, 33);
                        privacyStart = fullText.indexOf(privacyName, start3 + clauseName3.length());
                    } else {
                        privacyStart = fullText.indexOf(privacyName, start2 + clauseName2.length());
                    }
                } else if (trailingText != null && trailingText.length() > 0) {
                    int start3 = fullText.indexOf(clauseName3, start1 + clauseName1.length());
                    spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3, 33);
                    privacyStart = fullText.indexOf(privacyName, start3 + clauseName3.length());
                } else {
                    privacyStart = fullText.indexOf(privacyName, start1 + clauseName1.length());
                }
                spannable.setSpan(privacySpan, privacyStart, privacyName.length() + privacyStart, 33);
            } else {
                // Main-first bare layout: privacy is linked first and each clause search starts
                // past the previous one.
                int privacyStart = fullText.indexOf(privacyName);
                spannable.setSpan(privacySpan, privacyStart, privacyName.length() + privacyStart, 33);
                int start1;
                if (leadingText != null && leadingText.length() > 0) {
                    start1 = fullText.indexOf(clauseName1, privacyStart + privacyName.length());
                    spannable.setSpan(clauseSpan1, start1, clauseName1.length() + start1, 33);
                } else {
                    start1 = 0;
                }
                int start2;
                if (middleText != null && middleText.length() > 0) {
                    start2 = fullText.indexOf(clauseName2, start1 + clauseName1.length());
                    spannable.setSpan(clauseSpan2, start2, clauseName2.length() + start2, 33);
                } else {
                    start2 = 0;
                }
                if (trailingText != null && trailingText.length() > 0) {
                    int start3 = fullText.indexOf(clauseName3, start2 + clauseName2.length());
                    spannable.setSpan(clauseSpan3, start3, clauseName3.length() + start3, 33);
                }
            }
            // The holding view is laid out before the text is set; the offsets arrive as ints and
            // are widened to the float parameters.
            layoutView(context2, privacyView, offsetY, offsetBottomY, offsetX, loginDialog);
            // LinkMovementMethod is what sends taps on the TextView to the ClickableSpan handlers;
            // without it the spans draw but never fire.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(textColor);
            // A transparent highlight colour stops a coloured block from showing on the tapped
            // link.
            textView.setHighlightColor(0);
            // Gravity 3 is LEFT and 17 is CENTER.
            if (loginDialog.isPrivacyGravityLeft()) {
                textView.setGravity(3);
            } else {
                textView.setGravity(17);
            }
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a successful setText, so the shared builder holds no text or spans
            // when the method returns.
            spannable.clear();
            spannable.clearSpans();
        }
    }

    /**
     * Entry point for every span tap; it passes all arguments straight on to reportEvent.
     */
    public static void onLinkClicked(String url, String name, int action, int index) {
        reportEvent(url, name, action, index);
    }

    /**
     * Fires each registered static listener in turn, each one only when it is non-null, and then
     * the optional clause report. action is 1 and index is 0 for privacy or 1 to 3 for clauses on
     * every span tap.
     */
    public static void reportEvent(String url, String name, int action, int index) {
        ErrorDetailCallback errorDetailCallback = ShanYanConfig.smsAuthCallback;
        if (errorDetailCallback != null) {
            // The "" concatenation turns a null name into the text "null".
            errorDetailCallback.onErrorDetail(index, "" + name, separator);
        }
        ProgressCallback progressCallback = ShanYanConfig.smsAuthHandler;
        if (progressCallback != null) {
            // The second callback gets the name and separator joined by "|", for example "Terms|x"
            // when the separator is "x".
            progressCallback.onProgress(action, index, name + "|" + separator);
        }
        StringPairCallback stringPairCallback = ShanYanConfig.authTokenCache;
        if (stringPairCallback != null) {
            // The third callback receives the tapped URL together with the reported name.
            stringPairCallback.onResult(url, name);
        }
        // Uses the config stored by the latest setupPrivacyText call, not necessarily the dialog
        // that owns the tapped text.
        if (config.isClauseReportEnabled()) {
            EventReporter.reportClauseClick(context, url, name);
        }
    }

    /**
     * Sizes the view to wrap its content and anchors it in a RelativeLayout parent. An offset of
     * -1 means unset: if offsetY is unset the view is pinned to the bottom using offsetBottomY,
     * otherwise to the top using offsetY. If offsetX is unset the view is centred with fixed 40 dp
     * and 60 dp side margins.
     */
    public static void layoutView(Context context2, View view, float offsetY, float offsetBottomY, float offsetX, LoginDialog loginDialog) {
        boolean z = true;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // -2 is WRAP_CONTENT for both sizes.
        layoutParams.width = -2;
        layoutParams.height = -2;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // These pixel values feed only the first margin set; the left and right margins are
        // replaced further down.
        int topPx = dpToPx(context2, offsetY);
        int bottomPx = dpToPx(context2, offsetBottomY);
        int leftPx = dpToPx(context2, offsetX);
        // Example: offsetX -1 and offsetY -1 with offsetBottomY 20 at density 2 give a bottom
        // margin of 40 px and no top or left margin.
        if (offsetX == -1.0d && offsetY == -1.0d) {
            marginLayoutParams.setMargins(0, 0, 0, bottomPx);
        } else if (offsetX != -1.0d && offsetY == -1.0d) {
            marginLayoutParams.setMargins(leftPx, 0, 0, bottomPx);
        } else if (offsetX == -1.0d && offsetY != -1.0d) {
            marginLayoutParams.setMargins(0, topPx, 0, 0);
        } else if (!(offsetX == -1.0d || offsetY == -1.0d)) {
            marginLayoutParams.setMargins(leftPx, topPx, 0, 0);
        }
        // The RelativeLayout params copy the margins just set, and the branches below then
        // override left and right and add position rules.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(marginLayoutParams);
        if (offsetX == -1.0d && offsetY == -1.0d) {
            // Default side margins of 40 dp on the left and 60 dp on the right apply whenever
            // offsetX is unset.
            layoutParams2.leftMargin = DensityUtil.dpToPx(context2, 40.0f);
            layoutParams2.rightMargin = DensityUtil.dpToPx(context2, 60.0f);
            // Rule 12 is ALIGN_PARENT_BOTTOM and 14 is CENTER_HORIZONTAL.
            layoutParams2.addRule(12);
            layoutParams2.addRule(14);
        } else if (offsetX != -1.0d && offsetY == -1.0d) {
            // A set offsetX is used as both side margins, so the text box is inset equally on each
            // side.
            layoutParams2.leftMargin = DensityUtil.dpToPx(context2, offsetX);
            layoutParams2.rightMargin = DensityUtil.dpToPx(context2, offsetX);
            layoutParams2.addRule(12);
            // Rule 9 is ALIGN_PARENT_LEFT; the view is centred instead only when the dialog asks
            // for horizontal centring.
            if (loginDialog == null || !loginDialog.isPrivacyCenterHorizontal()) {
                layoutParams2.addRule(9);
            } else {
                layoutParams2.addRule(14);
            }
        } else if (offsetX == -1.0d && offsetY != -1.0d) {
            layoutParams2.leftMargin = DensityUtil.dpToPx(context2, 40.0f);
            layoutParams2.rightMargin = DensityUtil.dpToPx(context2, 60.0f);
            // Rule 10 is ALIGN_PARENT_TOP, used whenever offsetY is given, and then offsetBottomY
            // is ignored.
            layoutParams2.addRule(10);
            layoutParams2.addRule(14);
        } else if (!(offsetX == -1.0d || offsetY == -1.0d)) {
            layoutParams2.leftMargin = DensityUtil.dpToPx(context2, offsetX);
            layoutParams2.rightMargin = DensityUtil.dpToPx(context2, offsetX);
            layoutParams2.addRule(10);
            if (loginDialog == null || !loginDialog.isPrivacyCenterHorizontal()) {
                z = false;
            }
            if (z) {
                layoutParams2.addRule(14);
            } else {
                layoutParams2.addRule(9);
            }
        }
        // A privacy width of -1 means keep WRAP_CONTENT; any other value is a fixed width in dp.
        if (!(loginDialog == null || loginDialog.getPrivacyWidth() == -1)) {
            layoutParams2.width = DensityUtil.dpToPx(context2, loginDialog.getPrivacyWidth());
        }
        view.setLayoutParams(layoutParams2);
    }

    /**
     * Converts dp to whole pixels by scaling with the screen density and adding 0.5 before
     * truncating, which rounds non-negative values. Example: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, so 28 px.
     */
    public static int dpToPx(Context context2, float dp) {
        return (int) ((dp * context2.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
