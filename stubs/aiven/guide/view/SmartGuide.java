// Stand-in for SmartGuide (aiven.guide.view.SmartGuide): a guide layer over the activity: a full-screen mask in the
// chosen colour; a tap reports to the layer's click listener and closes it. The clip and intro objects the callers
// create are kept but not drawn (plain stand-in). Obfuscated names as callers use them: layer BaAAbbBbaB/bBBbb(creator)
// = clip.
package aiven.guide.view;

import android.app.Activity;
import android.view.ViewGroup;

import aiven.guide.view.layer.GuidView;

public class SmartGuide {
    public enum AlignX { ALIGN_LEFT, ALIGN_RIGHT, ALIGN_CENTER }

    public enum AlignY { ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER }

    /** Creates the clip (the highlighted target) of a layer. */
    public interface ClipPositionBuilder<T> {
        T AABa();
    }

    /** Creates the intro panel of a layer. */
    public interface IntroPanelBuilder {
        Object AABa();
    }

    /** Clicks on a layer: abaA = the guide was tapped, AABa = the intro was tapped, bAAaAABBB = back/empty (true closes). */
    public interface OnGuidClickListener {
        void abaA(SmartGuide smartGuide, GuidView guidView, String tag);

        void AABa(SmartGuide smartGuide, GuidView guidView, String tag);

        boolean bAAaAABBB(SmartGuide smartGuide);
    }

    private final Activity activity;
    private int maskColor = Integer.MIN_VALUE;
    private Layer layer;
    private GuidView view;

    private SmartGuide(Activity activity) {
        this.activity = activity;
    }

    public static SmartGuide newGuide(Activity activity) {
        return new SmartGuide(activity);
    }

    /** Mask colour (ARGB); Integer.MIN_VALUE is half-transparent black. */
    public SmartGuide initBaseColor(int color) {
        this.maskColor = color;
        return this;
    }

    public Layer newLayer(String tag) {
        layer = new Layer(tag);
        return layer;
    }

    public void dismiss() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private void show() {
        if (activity.isFinishing() || layer == null) return;
        dismiss();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuidView guidView = new GuidView(activity);
        guidView.setMaskColor(maskColor);
        guidView.clip = layer.clip;
        guidView.intro = layer.intro;
        final Layer shown = layer;
        guidView.setOnClickListener(v -> {
            dismiss();
            if (shown.listener != null) shown.listener.abaA(this, guidView, shown.tag);
        });
        decor.addView(guidView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view = guidView;
    }

    public class Layer {
        final String tag;
        Object clip;
        Object intro;
        OnGuidClickListener listener;

        Layer(String tag) {
            this.tag = tag;
        }

        public Layer BaAAbbBbaB(ClipPositionBuilder<?> creator) {
            clip = creator.AABa();
            return this;
        }

        public Layer bBBbb(ClipPositionBuilder<?> creator) {
            clip = creator.AABa();
            return this;
        }

        public Layer buildIntroPanel(IntroPanelBuilder creator) {
            intro = creator.AABa();
            return this;
        }

        public Layer setOnGuidClickListener(OnGuidClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SmartGuide show() {
            SmartGuide.this.show();
            return SmartGuide.this;
        }
    }
}
