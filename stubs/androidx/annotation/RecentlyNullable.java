package androidx.annotation;

/**
 * Stand-in for the annotation of the same name, which no served artifact holds. It only marks
 * the declarations it is put on.
 */
public @interface RecentlyNullable
{
}
