package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import geometry2.Size;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.GLSLShaderProgram;
import org.jogamp.java3d.Shader;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.SourceCodeShader;
import org.jogamp.vecmath.Matrix4f;

public class AppearanceHelper {

	public static final Matrix4f DEFAULT_VALUE = identity();

	private final GLSLShaderProgram program;

	private AppearanceHelper(GLSLShaderProgram program) {
		this.program = program;
	}

	public static AppearanceHelper load(String name) {
		String vertex = source(name + ".vert"), fragment = source(name + ".frag");
		if (name.isEmpty() || vertex == null || fragment == null)
			return new AppearanceHelper(null);
		GLSLShaderProgram program = new GLSLShaderProgram();
		program.setShaders(new Shader[] {
				new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_VERTEX, vertex),
				new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_FRAGMENT, fragment) });
		return new AppearanceHelper(program);
	}

	private static String source(String resource) {
		try (InputStream in = AppearanceHelper.class.getResourceAsStream(resource)) {
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public ShaderAppearance createShaderAppearance(Canvas3D canvas) {
		ShaderAppearance appearance = new ShaderAppearance();
		appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
		appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_WRITE);
		ShaderAttributeSet set = new ShaderAttributeSet();
		set.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_READ);
		set.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_WRITE);
		appearance.setShaderAttributeSet(set);
		if (program != null)
			appearance.setShaderProgram(program);
		return appearance;
	}

	public AppearanceProperty createProperty(ShaderAppearance appearance, String name, Class<?> type) {
		return new AppearanceProperty(attribute(appearance, name, zero(type)));
	}

	public void setValue(ShaderAppearance appearance, String name, Object value) {
		Object v = toUniform(value);
		ShaderAttributeValue a = attribute(appearance, name, v);
		if (a.getValue().getClass() == v.getClass())
			a.setValue(v);
		else
			put(appearance, newAttribute(name, v));
	}

	public void clear(ShaderAppearance appearance) {
		appearance.getShaderAttributeSet().clear();
	}

	public static Matrix4f convert(Matrix4f mapping) {
		return mapping == null ? identity() : new Matrix4f(mapping);
	}

	static Object toUniform(Object value) {
		return value instanceof Boolean b ? Integer.valueOf(b ? 1 : 0) : value;
	}

	private static ShaderAttributeValue attribute(ShaderAppearance appearance, String name, Object initial) {
		ShaderAttribute existing = appearance.getShaderAttributeSet().get(name);
		if (existing instanceof ShaderAttributeValue v)
			return v;
		ShaderAttributeValue created = newAttribute(name, initial);
		put(appearance, created);
		return created;
	}

	private static void put(ShaderAppearance appearance, ShaderAttributeValue attribute) {
		ShaderAttributeSet set = appearance.getShaderAttributeSet();
		set.put(attribute);
		if (appearance.getShaderProgram() instanceof GLSLShaderProgram program) {
			List<String> names = new ArrayList<>();
			for (ShaderAttribute a : set.getAll())
				names.add(a.getAttributeName());
			program.setShaderAttrNames(names.toArray(new String[0]));
		}
	}

	private static ShaderAttributeValue newAttribute(String name, Object value) {
		ShaderAttributeValue a = new ShaderAttributeValue(name, value);
		a.setCapability(ShaderAttributeValue.ALLOW_VALUE_READ);
		a.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
		return a;
	}

	private static Object zero(Class<?> type) {
		try {
			return type == Float.class ? Float.valueOf(0F)
					: type == Integer.class ? Integer.valueOf(0)
					: type == Size.class ? new Size(0, 0) : type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}

	private static Matrix4f identity() {
		Matrix4f m = new Matrix4f();
		m.setIdentity();
		return m;
	}
}
