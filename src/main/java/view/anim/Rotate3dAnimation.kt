/*
 * Rotates a view about the Y axis around (centerX, centerY) while moving it along Z by up to
 * depthZ. It uses a Camera, which initialize must create before any frame is drawn.
 */
package view.anim

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

class Rotate3dAnimation(
    val fromDegrees: Float,
    val toDegrees: Float,
    val centerX: Float,
    val centerY: Float,
    val depthZ: Float = 400.0f,
    val reverse: Boolean = false
) : Animation() {

    private lateinit var camera: Camera

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        camera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear interpolation: from 0 to 90 at time 0.5 gives 45 degrees.
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val matrix = t.matrix
        camera.save()
        // With reverse set, depth grows from 0 to depthZ. Otherwise it shrinks from depthZ to 0,
        // so the view ends at full size.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime)
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1 - interpolatedTime))
        }
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // The pre- and post-translation move the pivot from the view's origin to (centerX,
        // centerY).
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
