package com.badlogic.gdx.utils.reflect;

import java.lang.annotation.Annotation;

/**
 * Wraps java.lang.reflect.Field so that reflection failures surface as ReflectionException.
 */
public final class Field {
    public final java.lang.reflect.Field field;

    Field(java.lang.reflect.Field field) {
        this.field = field;
    }

    public final boolean isAnnotationPresent(Class<? extends Annotation> annotationType) {
        return this.field.isAnnotationPresent(annotationType);
    }

    /**
     * Reads this field from obj. A wrong receiver type or denied access is rethrown as ReflectionException, keeping
     * the original exception as the cause.
     */
    public final Object get(Object obj) {
        try {
            // For a static field obj is ignored and may be null.
            return this.field.get(obj);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException("Object is not an instance of " + this.field.getDeclaringClass(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Illegal access to field: " + this.field.getName(), e);
        }
    }
}
