/*
 * Process-wide registry: init stores the application context, getModel hands out one instance per
 * model class, made with its no-argument constructor, and getGenericType reads a type argument
 * from a subclass's declaration so base classes can find their presenter or model class.
 */
package com.selleto.lib.common.mvp.frame;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context and one instance of each MvpModel class for the presenters.
 */
public class Mvp {

    private static final Mvp instance = new Mvp();
    private Context applictionContext;
    private final Map<Class<?>, Object> models = new HashMap<>();

    public static Mvp getInstance() {
        return instance;
    }

    public void init(Context context) {
        applictionContext = context.getApplicationContext();
    }

    public Context getApplictionContext() {
        return applictionContext;
    }

    /**
     * The shared instance of the model class, made on first use.
     */
    public synchronized Object getModel(Class<?> clazz) {
        if (clazz == null) {
            // A null class gives null, and nothing is stored.
            return null;
        }
        Object model = models.get(clazz);
        if (model == null) {
            try {
                model = clazz.newInstance();
            } catch (Exception e) {
                // A class without an accessible no-argument constructor fails here with an
                // unchecked exception, and nothing is cached, so the next call tries again.
                throw new RuntimeException("cannot create " + clazz, e);
            }
            models.put(clazz, model);
        }
        return model;
    }

    /**
     * The class given as the i-th type argument of the nearest parameterized superclass of o.
     */
    public static Class<?> getGenericType(Object o, int i) {
        // Walks up from the runtime class; for class A extends MvpActivity<P1>, A's generic
        // superclass is MvpActivity<P1>, so index 0 returns P1 at the first step. An argument that
        // is itself a type variable is skipped, and the walk goes on to the next superclass.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return null;
    }
}
