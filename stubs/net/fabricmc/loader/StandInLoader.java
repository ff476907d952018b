/*
 * Stand-in for Fabric Loader: a java agent that has the real Mixin (with this class as its service)
 * weave the mixin configs of every fabric.mod.json on the classpath into the game's classes as they
 * load, and a main that calls the mods' main, then client, entrypoints.
 */
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandInLoader extends MixinServiceAbstract
		implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static IMixinTransformer transformer;

	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		for (JsonObject mod : mods()) {
			// Unlike Fabric Loader, which treats "mixins" as optional and also takes objects with
			// a config and an environment, this needs every fabric.mod.json on the classpath to
			// have a "mixins" array of plain strings.
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		}
		// The side is fixed to client here; Fabric Loader sets it from the environment it runs in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
					byte[] bytes) {
				// Only net/minecraft/ classes are woven here, whereas Fabric Loader also weaves
				// mod classes.
				if (name == null || !name.startsWith("net/minecraft/")) {
					return null;
				}
				try {
					return transformer.transformClassBytes(name, name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					// The JVM would drop it silently and load the class unwoven.
					t.printStackTrace();
					return null;
				}
			}
		});
	}

	private static List<JsonObject> mods() throws Exception {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream())) {
				mods.add(new JsonParser().parse(reader).getAsJsonObject());
			}
		}
		return mods;
	}

	/** Calls every main entrypoint, then every client one, and returns them in that order. */
	public static List<Object> start() throws Exception {
		List<Object> started = new ArrayList<>();
		for (String kind : List.of("main", "client")) {
			for (JsonObject mod : mods()) {
				// A mod without an "entrypoints" object fails here, though Fabric Loader treats it
				// as optional.
				JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
				// Fabric Loader also reads server entrypoints and runs client ones only on a
				// client, while this always runs main then client.
				for (JsonElement name : entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : new JsonArray()) {
					// Each entry must be a plain class name with a public no-argument constructor;
					// Fabric Loader also accepts objects with an adapter, and method or field
					// references.
					Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
					if (kind.equals("main")) {
						((ModInitializer) entrypoint).onInitialize();
					} else {
						((ClientModInitializer) entrypoint).onInitializeClient();
					}
					started.add(entrypoint);
				}
			}
		}
		return started;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Item registry: " + class_7923.field_41178.entries.keySet());
		System.out.println("Combat tab: " + ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).entries()
				.stream().map(item -> item.settings.key.value()).toList());
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) {
			transformer = factory.createTransformer();
		}
		super.offer(internal);
	}

	@Override
	protected ILogger createLogger(String name) {
		// Warnings and errors, to stderr; the default logger prints nothing.
		return new LoggerAdapterConsole(name) {
			@Override
			public void log(Level level, String message, Object... params) {
				if (level.compareTo(Level.WARN) <= 0) {
					super.log(level, message, params);
				}
			}
		};
	}

	@Override
	public String getName() {
		return "Stand-in Fabric Loader";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return ClassLoader.getSystemResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return findClass(name, true);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return findClass(name, initialize);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
			throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		// Mixin resolves each key once and keeps it.
		return new IPropertyKey() {
		};
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key) {
		return (T) properties.get(key);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		properties.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		return String.valueOf(properties.getOrDefault(key, defaultValue));
	}
}
