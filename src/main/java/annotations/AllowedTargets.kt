package annotations

/**
 * This meta-annotation specifies list of allowed targets that could be applied to defined annotation.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@TypeMarker()
@MustBeDocumented
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
annotation class AllowedTargets(vararg val allowedTargets: AnnotationTarget)
