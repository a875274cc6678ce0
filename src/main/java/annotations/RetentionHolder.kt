package annotations

/**
 * This meta-annotation specifies the retention policy for annotations where it is applied.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
annotation class RetentionHolder(val value: AnnotationRetention = AnnotationRetention.RUNTIME)
