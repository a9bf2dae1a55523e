// Stand-in for the Android SDK's compile-time androidx.annotation.RecentlyNonNull (in the SDK's
// android.jar, not in any Maven artifact): a non-null marker the mediation classes use.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
