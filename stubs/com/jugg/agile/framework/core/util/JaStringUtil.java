// Stand-in for the com.jugg.agile.framework class of this name, which no registry serves.
package com.jugg.agile.framework.core.util;

/**
 * @Description JaStringUtil
 * String checks called by this library.
 */
public class JaStringUtil {

    public static boolean isNotEmpty(String value) {
        return null != value && !value.isEmpty();
    }
}
