// Stand-in for the com.jugg.agile.framework class of this name, which no registry serves.
package com.jugg.agile.framework.core.util.concurrent;

/**
 * @Description JaThreadLocal
 * A value per thread: get, set and remove come from ThreadLocal.
 */
public class JaThreadLocal<T> extends ThreadLocal<T> {
}
