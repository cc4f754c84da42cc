package unnamed;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

public class Expressions {

	private final String path;

	public Expressions(String path, Object context) {
		this.path = path;
	}

	public static Object evaluate(String path, Object target) {
		return new Expressions(path, target).getValue(target);
	}

	public Object getValue(Object target) {
		Object value = target;
		for (String name : path.split("\\.")) {
			PropertyDescriptor p = property(value, name);
			if (p == null || p.getReadMethod() == null)
				return null;
			value = invoke(p.getReadMethod(), value);
		}
		return value;
	}

	public void setValue(Object target, Object value) {
		int dot = path.lastIndexOf('.');
		Object owner = dot < 0 ? target : new Expressions(path.substring(0, dot), target).getValue(target);
		PropertyDescriptor p = property(owner, path.substring(dot + 1));
		if (p == null || p.getWriteMethod() == null)
			throw new IllegalArgumentException(path);
		invoke(p.getWriteMethod(), owner, value);
	}

	private static PropertyDescriptor property(Object bean, String name) {
		if (bean == null)
			return null;
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors())
				if (p.getName().equals(name))
					return p;
		} catch (IntrospectionException e) {
			Log.logger.debug(e);
		}
		return null;
	}

	private static Object invoke(java.lang.reflect.Method m, Object bean, Object... args) {
		try {
			return m.invoke(bean, args);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}
}
