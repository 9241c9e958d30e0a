// Stand-in for com.zsxf.framework: null/empty checks.
package com.zsxf.framework.util;

import java.util.Collection;

public class EmptyUtils {

    /**
     * True for null, an empty text or an empty collection.
     */
    public static boolean isEmpty(Object o) {
        return o == null || (o instanceof CharSequence && ((CharSequence) o).length() == 0)
                || (o instanceof Collection && ((Collection<?>) o).isEmpty());
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }
}
