package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <p>
 * description：3D rotation animation
 */
public class Rotate3dAnimation extends Animation {

    public static final Byte AXIS_X = 0;
    public static final Byte AXIS_Y = 1;
    public static final Byte AXIS_Z = 2;
    public final float fromDegrees;//Initial angle
    public final float toDegrees;//End angle
    public final float centerX;
    public final float centerY;
    public final float depth;//Depth compensation of Z axis
    public final boolean reverse;//Whether the Z depth grows with time instead of shrinking
    public Camera camera;
    /**
     * Any value other than AXIS_X or AXIS_Y, including null, rotates around Z.
     */
    public Byte axis;//Rotation axis

    /**
     * Creating Animations
     *
     * @param fromDegrees Initial angle
     * @param toDegrees   end angle
     * @param centerX     Center X
     * @param centerY     Center Y
     * @param depth       Depth compensation of Z axis
     * @param axis        Rotation axis
     * @param reverse     Whether the Z depth grows with time instead of shrinking
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth,
                             Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation must not run before initialize.
        camera = new Camera();
    }

    /**
     * @param interpolatedTime Interpolated progress of the animation, 0~1
     * @param t                transformation to fill
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;// Starting angle
        // Linear blend; for example from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;//current angle

        final float centerX = this.centerX;// Center x
        final float centerY = this.centerY;// Center y
        final Matrix matrix = t.getMatrix();// Matrix
        // Save and restore keep each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        if (reverse) {//Whether to reverse depth
            // Reverse pushes the view from depth 0 out to the full depth; otherwise it starts at
            // the full depth and returns to 0.
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        if (AXIS_X.equals(axis)) {
            //Rotate along X-axis
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            //Rotate along Y axis
            camera.rotateY(degrees);
        } else {
            //Rotating in Z axis
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Pre and post translation move the pivot to the center, so rotation happens around
        // (centerX, centerY) and not the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

}
