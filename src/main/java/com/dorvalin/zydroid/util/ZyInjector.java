/*
 * Marks a field for lookup at runtime. RUNTIME retention keeps id and click readable by
 * reflection, FIELD limits the annotation to fields, and click defaults to an empty string.
 */
package com.dorvalin.zydroid.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：BaseActivity在setContentView时按id查找控件，click为点击时调用的方法名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ZyInjector {
	int id();

	String click() default "";
}
