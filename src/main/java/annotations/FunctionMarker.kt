package annotations

/**
 * This annotation could be put on another annotation.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
annotation class FunctionMarker
