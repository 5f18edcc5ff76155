package com.badlogic.gdx.utils.b;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public final class c {
    public final Field a;

    c(Field field) {
        this.a = field;
    }

    public final boolean a(Class<? extends Annotation> annotationType) {
        return this.a.isAnnotationPresent(annotationType);
    }

    /**
     * Reads this field from obj. A wrong receiver type or denied access is rethrown as d, keeping
     * the original exception as the cause.
     */
    public final Object a(Object obj) {
        try {
            return this.a.get(obj);
        } catch (IllegalArgumentException e) {
            throw new d("Object is not an instance of " + this.a.getDeclaringClass(), e);
        } catch (IllegalAccessException e) {
            throw new d("Illegal access to field: " + this.a.getName(), e);
        }
    }
}
