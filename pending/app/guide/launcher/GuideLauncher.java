/*
 * Collects guide settings in GuideLauncherBuilder, copies them onto a GuideLauncher in build, and
 * shows a SmartGuide overlay from them through one of three show methods. Each show method creates
 * a guide for activity and adds one layer named by targetText. It supplies a clip-position object
 * through an anonymous ClipPositionBuilder and an AnchoredBitmap through an anonymous
 * IntroPanelBuilder, then attaches builderFlag as the click listener and calls show. The three
 * methods differ only in the base colour they pass and in the clip object they build; the panel
 * part is identical in all three.
 */
package app.guide.launcher;

import app.guide.AnchoredBitmap;

import clip.Base64Utils;
import clip.LoadingDialog;

import aiven.guide.view.SmartGuide;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zy.gamapp.App;

/**
 * 创建引导启动器
 */
public class GuideLauncher {
    /**
     * Every show method passes this to SmartGuide.newGuide, so it must be set before any show
     * call; the builder fills it from its constructor.
     */
    public Activity activity;

    public View targetView;
    public int anchorView;
    public int dialogStyle;
    public String targetText;
    public int label;
    public int marginEnd;
    /**
     * Integer.MIN_VALUE is the default when setDialogId is never called; only showWithLabel reads
     * this field, as its base colour.
     */
    public int dialogId = Integer.MIN_VALUE;
    public float elevation;
    public float radius;
    public int marginBottom;
    public int marginTop;
    public SmartGuide.AlignX alignXHint;
    public SmartGuide.AlignY alignYDefault;
    public SmartGuide.AlignX alignXMode;
    public SmartGuide.AlignY alignYHint;
    public int alignYMode;
    public int marginStart;
    public float offsetX;
    public float offsetY;
    /**
     * Despite its name, this is the click listener passed to setOnGuidClickListener on every
     * guide.
     */
    public SmartGuide.OnGuidClickListener builderFlag;

    /**
     * Shows the guide with a Base64Utils clip positioned by alignXHint and alignYDefault. It
     * ignores targetView, label, dialogStyle and dialogId, and always passes Integer.MIN_VALUE as
     * the base colour.
     */
    public void show(){
        SmartGuide.newGuide(activity).initBaseColor(Integer.MIN_VALUE)
                .newLayer(targetText)
                .BaAAbbBbaB(new SmartGuide.ClipPositionBuilder<Base64Utils>() {
            @Override
            public Base64Utils AABa() {
                // The anonymous builder reads the launcher's fields when AABa runs, not when it is
                // created, so changes to the public fields before that call are picked up.
                // setMargin takes marginBottom first and marginTop second, and setFlag is fixed to
                // false.
                return Base64Utils.create().setAlignX(alignXHint).setAlignY(alignYDefault)
                        .setFlag(false).setElevation(elevation).setRadius(radius).setMargin(marginBottom, marginTop).setMarginEnd(marginEnd);
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public AnchoredBitmap AABa() {
                // All three methods build the panel the same way: the bitmap resource is
                // anchorView, setAlignment takes alignXMode and alignYHint, and setSize takes
                // alignYMode and marginStart as its two arguments. The context comes from
                // App.getContext(), not from activity.
                return AnchoredBitmap.create(App.getContext())
                        .setBitmapResource(anchorView)
                        .setAlignment(alignXMode, alignYHint)
                        .setSize(alignYMode, marginStart)
                        .setOffset(offsetX, offsetY);
            }
        }).setOnGuidClickListener(builderFlag).show();
    }

    /**
     * Shows the guide with a LoadingDialog clip tied to targetView and label, using dialogId as
     * the base colour; if dialogId keeps its default, this is the same Integer.MIN_VALUE that show
     * passes.
     */
    public void showWithLabel(){
        SmartGuide.newGuide(activity).initBaseColor(dialogId)
                .newLayer(targetText)
                .bBBbb(new SmartGuide.ClipPositionBuilder<LoadingDialog>() {
            @Override
            public LoadingDialog AABa() {
                // No style is applied here, unlike showWithOffset, so dialogStyle has no effect in
                // this method.
                return LoadingDialog.create()
                        .setTargetView(targetView)
                        .setMargin(marginBottom, marginTop).setMarginEnd(marginEnd).setLabel(label).setElevation(elevation).setRadius(radius);
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public AnchoredBitmap AABa() {
                return AnchoredBitmap.create(App.getContext())
                        .setBitmapResource(anchorView)
                        .setAlignment(alignXMode, alignYHint)
                        .setSize(alignYMode, marginStart)
                        .setOffset(offsetX, offsetY);
            }
        }).setOnGuidClickListener(builderFlag).show();
    }

    /**
     * Builds the same LoadingDialog clip as showWithLabel, plus setStyle with activity and
     * dialogStyle; the base colour is fixed at Integer.MIN_VALUE, so dialogId has no effect here.
     */
    public void showWithOffset(){
        SmartGuide.newGuide(activity).initBaseColor(Integer.MIN_VALUE)
                .newLayer(targetText)
                .bBBbb(new SmartGuide.ClipPositionBuilder<LoadingDialog>() {
            @Override
            public LoadingDialog AABa() {
                return LoadingDialog.create()
                        .setTargetView(targetView)
                        .setStyle(activity, dialogStyle)
                        .setMargin(marginBottom, marginTop).setMarginEnd(marginEnd).setLabel(label).setElevation(elevation).setRadius(radius);
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public AnchoredBitmap AABa() {
                return AnchoredBitmap.create(App.getContext())
                        .setBitmapResource(anchorView)
                        .setAlignment(alignXMode, alignYHint)
                        .setSize(alignYMode, marginStart)
                        .setOffset(offsetX, offsetY);
            }
        }).setOnGuidClickListener(builderFlag).show();
    }

    /**
     * Mirrors every GuideLauncher field. Each setter only stores its value and returns the builder
     * for chaining, and nothing reaches the launcher until build runs. Fields that are never set
     * keep Java defaults (0, 0f or null), except dialogId.
     */
    public static class GuideLauncherBuilder{

        public Activity activity;

        public View targetView;
        public int anchorView;
        public int dialogStyle;
        public String targetText;
        public int label;
        public int marginEnd;
        public int dialogId = Integer.MIN_VALUE;
        public float elevation;
        public float radius;
        public int marginBottom;
        public int marginTop;
        public SmartGuide.AlignX alignXHint;
        public SmartGuide.AlignY alignYDefault;
        public SmartGuide.AlignX alignXMode;
        public SmartGuide.AlignY alignYHint;
        public int alignYMode;
        public int marginStart;
        public float offsetX;
        public float offsetY;
        public SmartGuide.OnGuidClickListener builderFlag;

        /**
         * Created once per builder in the constructor, so every build call returns this same
         * instance.
         */
        public GuideLauncher launcher;

        public GuideLauncherBuilder(Activity activity){
            this.launcher = new GuideLauncher();
            this.activity = activity;
        }

        /**
         * requireActivity throws IllegalStateException when the fragment is not attached, so this
         * constructor must run after attachment.
         */
        public GuideLauncherBuilder(Fragment fragment){
            this.launcher = new GuideLauncher();
            this.activity = fragment.requireActivity();
        }

        public GuideLauncherBuilder setTargetView(View targetView){
            this.targetView = targetView;
            return this;
        }

        public GuideLauncherBuilder setMarginBottom(int marginBottom){
            this.marginBottom = marginBottom;
            return this;
        }

        public GuideLauncherBuilder setLabel(int label){
            this.label = label;
            return this;
        }

        public GuideLauncherBuilder setMarginTop(int marginTop){
            this.marginTop = marginTop;
            return this;
        }

        public GuideLauncherBuilder setTargetText(String targetText) {
            this.targetText = targetText;
            return this;
        }

        public GuideLauncherBuilder setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public GuideLauncherBuilder setDialogId(int dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public GuideLauncherBuilder setAlignXHint(SmartGuide.AlignX alignXHint) {
            this.alignXHint = alignXHint;
            return this;
        }

        public GuideLauncherBuilder setAlignYMode(int alignYMode) {
            this.alignYMode = alignYMode;
            return this;
        }

        public GuideLauncherBuilder setElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public GuideLauncherBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public GuideLauncherBuilder setBuilderFlag(SmartGuide.OnGuidClickListener builderFlag) {
            this.builderFlag = builderFlag;
            return this;
        }

        public GuideLauncherBuilder setMarginStart(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        public GuideLauncherBuilder setMarginEnd(int marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public GuideLauncherBuilder setAlignYHint(SmartGuide.AlignY alignYHint) {
            this.alignYHint = alignYHint;
            return this;
        }

        public GuideLauncherBuilder setAlignYDefault(SmartGuide.AlignY alignYDefault) {
            this.alignYDefault = alignYDefault;
            return this;
        }

        public GuideLauncherBuilder setAlignXMode(SmartGuide.AlignX alignXMode) {
            this.alignXMode = alignXMode;
            return this;
        }

        public GuideLauncherBuilder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public GuideLauncherBuilder setAnchorView(int anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public GuideLauncherBuilder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Copies all twenty-one fields onto launcher and returns it. No new GuideLauncher is made,
         * so calling build again after more setter calls overwrites the fields of the instance
         * returned earlier.
         */
        public GuideLauncher build(){
            launcher.activity = activity;
            launcher.targetView = targetView;
            launcher.anchorView = anchorView;
            launcher.dialogStyle = dialogStyle;
            launcher.targetText = targetText;
            launcher.label = label;
            launcher.marginEnd = marginEnd;
            launcher.dialogId = dialogId;
            launcher.elevation = elevation;
            launcher.radius = radius;
            launcher.marginBottom = marginBottom;
            launcher.marginTop = marginTop;
            launcher.alignXHint = alignXHint;
            launcher.alignYDefault = alignYDefault;
            launcher.alignXMode = alignXMode;
            launcher.alignYHint = alignYHint;
            launcher.alignYMode = alignYMode;
            launcher.marginStart = marginStart;
            launcher.offsetX = offsetX;
            launcher.offsetY = offsetY;
            launcher.builderFlag = builderFlag;
            return launcher;
        }
    }
}
