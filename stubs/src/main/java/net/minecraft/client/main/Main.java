// Stand-in for the Minecraft client's main class and for the part of Fabric Loader that starts a
// mod (see README). It loads each fabric.mod.json on the classpath, applies the @ModifyReturnValue
// handlers of its mixins, then takes one action a line from standard input and prints what a
// player would see.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_355;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_746;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;

public class Main {

    private static final Map<String, List<Function<Object[], Object>>> HANDLERS = new HashMap<>();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = message -> print("chat", message);

    public static void main(String[] args) throws Exception {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Makes the client, loads the mods and fires the command registration once. */
    public static void start(String[] args) throws Exception {
        int dir = Arrays.asList(args).indexOf("--gameDir");
        new class_310(new File(dir >= 0 ? args[dir + 1] : "run"));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url);
            // Each mixins entry must be a config name string here; Fabric Loader also accepts an
            // object with config and environment.
            for (JsonElement mixins : array(mod, "mixins")) {
                JsonObject config = read(loader.getResource(mixins.getAsString()));
                for (String list : new String[] {"mixins", "client"}) {
                    for (JsonElement name : array(config, list)) addMixin(loader, config.get("package").getAsString() + "." + name.getAsString());
                }
            }
            JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            // Only client entrypoints run; Fabric Loader also runs main entrypoints, before these.
            for (JsonElement entrypoint : array(entrypoints, "client")) {
                ((ClientModInitializer) loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        // Fabric API fires this each time the client receives a server's command tree; here it
        // fires once, before any world.
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) callback.register(DISPATCHER, null);
    }

    /** Takes one line of input: see README for the lines. */
    public static void run(String line) {
        class_310 client = class_310.method_1551();
        String[] words = line.split(" ");
        String rest = line.substring(Math.min(line.length(), words[0].length() + 1));
        switch (words[0]) {
            case "join" -> client.field_1724 = new class_746(rest);
            case "key" -> {
                for (class_304 key : KeyBindingHelper.KEYS) if (key.code == rest.charAt(0)) key.presses++;
                // One client tick runs per key line, where Minecraft ticks twenty times a second.
                for (ClientTickEvents.EndTick tick : ClientTickEvents.END_CLIENT_TICK.listeners) tick.onEndTick(client);
            }
            case "nametag" -> print("nametag", new class_1657(rest).method_5476());
            case "tab" -> {
                for (String name : Arrays.copyOfRange(words, 1, words.length)) print("tab", new class_355().method_1918(new class_640(name)));
            }
            case "type" -> {
                for (Object child : client.field_1755.children) if (child instanceof class_342 field) field.text = rest;
            }
            case "click" -> {
                for (Object child : new ArrayList<>(client.field_1755.children)) {
                    if (child instanceof class_4185 button && button.message.getString().replaceAll("\u00a7.", "").startsWith(rest)) {
                        button.onPress.accept(button);
                        break;
                    }
                }
            }
            case "esc" -> client.field_1755.method_25419();
            default -> {
                if (!line.startsWith("/")) break;
                try {
                    DISPATCHER.execute(line.substring(1), SOURCE);
                } catch (CommandSyntaxException e) {
                    print("chat", class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
                }
            }
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            print("screen", screen.field_22785);
            // Screens are drawn once per input line rather than every frame, and the new draw
            // context resets the once-per-frame blur check.
            screen.method_25394(new class_332(), 0, 0, 0);
        }
    }

    public static void print(String where, class_2561 text) { System.out.println("[" + where + "] " + text.formatted()); }

    /** Passes a target method's return value through each mixin handler for it, its arguments after it. */
    public static class_2561 returnValue(Class<?> target, String method, class_2561 value, Object... args) {
        for (Function<Object[], Object> handler : HANDLERS.getOrDefault(target.getName() + "." + method, List.of())) {
            Object[] all = new Object[args.length + 1];
            all[0] = value;
            System.arraycopy(args, 0, all, 1, args.length);
            value = (class_2561) handler.apply(all);
        }
        return value;
    }

    private static void addMixin(ClassLoader loader, String name) throws Exception {
        // @Mixin is kept in the class file only, so its targets are read from there.
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (!a.desc.equals(Type.getDescriptor(Mixin.class))) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                if (!a.values.get(i).equals("value") && !a.values.get(i).equals("targets")) continue;
                for (Object t : (List<?>) a.values.get(i + 1)) targets.add(t instanceof Type type ? type.getClassName() : ((String) t).replace('/', '.'));
            }
        }
        Class<?> mixin = loader.loadClass(name);
        Constructor<?> constructor = mixin.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Handlers run on this separate mixin instance instead of being merged into the target as
        // Mixin does, so fields and this inside them never reach the target.
        Object instance = constructor.newInstance();
        for (Method m : mixin.getDeclaredMethods()) {
            ModifyReturnValue modify = m.getAnnotation(ModifyReturnValue.class);
            if (modify == null) continue;
            m.setAccessible(true);
            Function<Object[], Object> handler = all -> {
                try {
                    return m.invoke(instance, all);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            };
            for (String target : targets) {
                for (String method : modify.method()) HANDLERS.computeIfAbsent(target + "." + method, k -> new ArrayList<>()).add(handler);
            }
        }
    }

    private static JsonObject read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonArray array(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }
}
