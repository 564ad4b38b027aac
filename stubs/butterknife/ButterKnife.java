// Stand-in for butterknife.ButterKnife bridging 7.x and 8.x: the 7.x Finder/ViewBinder/unbind API for the old $$ViewBinder files and 8.x bind(...) returning Unbinder through _ViewBinding; the rest of both comes from the real jars.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds a target's views. For the target's class, and then each superclass up to the first
 * {@code android.*} or {@code java.*} one, the first generated binder found is used: the 8.x
 * {@code <Class>_ViewBinding} (built with the target and its root view), else the 7.x
 * {@code <Class>$$ViewBinder}. Without either, nothing is bound and {@link Unbinder#EMPTY} comes
 * back.
 */
public final class ButterKnife {

    private ButterKnife() {
        throw new AssertionError("No instances.");
    }

    /** Finds views in the source a 7.x binder is given. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            public Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        public <T> T findRequiredView(Object source, int id, String who) {
            T view = findOptionalView(source, id, who);
            if (view == null) {
                String name = getResourceEntryName(source, id);
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                        + " was not found. If this view is optional add '@Nullable' annotation.");
            }
            return view;
        }

        public <T> T findOptionalView(Object source, int id, String who) {
            View view = findView(source, id);
            return castView(view, id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        private String getResourceEntryName(Object source, int id) {
            try {
                return getContext(source).getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                return String.valueOf(id);
            }
        }

        protected abstract View findView(Object source, int id);

        public abstract Context getContext(Object source);
    }

    /** The 7.x generated binder of a class ({@code <Class>$$ViewBinder}). */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Lookup result per class: a _ViewBinding constructor, a ViewBinder, or NO_BINDER. */
    private static final Object NO_BINDER = new Object();
    private static final Map<Class<?>, Object> BINDERS = new LinkedHashMap<Class<?>, Object>();

    public static Unbinder bind(Activity target) {
        return bind(target, target, Finder.ACTIVITY, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    /** 7.x: clears the fields the target's $$ViewBinder set. */
    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        Object binder = findBinderForClass(target.getClass());
        if (binder instanceof ViewBinder) {
            try {
                ((ViewBinder<Object>) binder).unbind(target);
            } catch (Exception e) {
                throw new RuntimeException("Unable to unbind views for " + target.getClass().getName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, Object source, Finder finder, View sourceView) {
        Object binder = findBinderForClass(target.getClass());
        // Unlike 8.x, which looks only for _ViewBinding classes, the first binder met while
        // climbing the hierarchy wins. A subclass with its own $$ViewBinder is bound by that
        // binder alone, and a _ViewBinding on a superclass is then not run.
        if (binder instanceof Constructor) {
            Constructor<? extends Unbinder> constructor = (Constructor<? extends Unbinder>) binder;
            try {
                return constructor.newInstance(target, sourceView);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            }
        }
        if (binder instanceof ViewBinder) {
            final ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
            try {
                viewBinder.bind(finder, target, source);
            } catch (Exception e) {
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
            }
            // The 7.x bind returned nothing; here the $$ViewBinder path returns an Unbinder that
            // runs the binder's unbind. Generated 8.x bindings throw "Bindings already cleared."
            // on a second unbind() call, but this Unbinder has no such guard and clears the fields
            // again.
            return new Unbinder() {
                @Override
                public void unbind() {
                    viewBinder.unbind(target);
                }
            };
        }
        return Unbinder.EMPTY;
    }

    private static Object findBinderForClass(Class<?> cls) {
        synchronized (BINDERS) {
            Object binder = BINDERS.get(cls);
            if (binder != null) {
                return binder;
            }
        }
        Object binder;
        String name = cls == null ? null : cls.getName();
        if (name == null || name.startsWith("android.") || name.startsWith("java.")) {
            binder = NO_BINDER;
        } else {
            binder = loadBinder(cls, name);
            if (binder == null) {
                binder = findBinderForClass(cls.getSuperclass());
            }
        }
        if (cls != null) {
            synchronized (BINDERS) {
                BINDERS.put(cls, binder);
            }
        }
        return binder;
    }

    /** This class's own binder (8.x first, then 7.x), or null. */
    private static Object loadBinder(Class<?> cls, String name) {
        ClassLoader loader = cls.getClassLoader();
        if (loader == null) {
            return null;
        }
        try {
            Class<?> bindingClass = loader.loadClass(name + "_ViewBinding");
            return bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException e) {
            // no 8.x binding for this class
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to find binding constructor for " + name, e);
        }
        Class<?> viewBinderClass;
        try {
            viewBinderClass = loader.loadClass(name + "$$ViewBinder");
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return viewBinderClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + name, e);
        }
    }
}
