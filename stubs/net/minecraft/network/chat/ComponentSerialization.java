// Stand-in for the game's text codec (the game is not served here): text or translation, arguments and siblings, colour and weight.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component c, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            if (c.key() != null) {
                out.put(ops.createString("translate"), ops.createString(c.key()));
                if (!c.args().isEmpty()) {
                    List<T> args = new ArrayList<>();
                    for (Object a : c.args()) {
                        args.add(a instanceof Component arg ? encodeStart(ops, arg).getOrThrow() : ops.createString(String.valueOf(a)));
                    }
                    out.put(ops.createString("with"), ops.createList(args.stream()));
                }
            } else {
                out.put(ops.createString("text"), ops.createString(c.text()));
            }
            // Only colour, bold and italic are written here; click and hover events on the style
            // are dropped, unlike the game's codec, which serializes them.
            Style style = c.getStyle();
            if (style.color() != null) {
                // The colour goes out as a plain integer in this stub, whereas the game's codec
                // writes a text colour as a string, either a hex code or a colour name.
                out.put(ops.createString("color"), ops.createInt(style.color()));
            }
            if (style.bold()) {
                out.put(ops.createString("bold"), ops.createBoolean(true));
            }
            if (style.italic()) {
                out.put(ops.createString("italic"), ops.createBoolean(true));
            }
            if (!c.getSiblings().isEmpty()) {
                out.put(ops.createString("extra"), ops.createList(c.getSiblings().stream().map(s -> encodeStart(ops, s).getOrThrow())));
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<String> plain = ops.getStringValue(input);
            if (plain.isSuccess()) {
                return DataResult.success(Pair.of(Component.literal(plain.getOrThrow()), ops.empty()));
            }
            return ops.getMap(input).flatMap(m -> {
                MutableComponent c;
                if (m.containsKey("translate")) {
                    List<Object> args = new ArrayList<>();
                    if (m.containsKey("with")) {
                        for (T a : ops.getStream(m.get("with")).result().orElseThrow().toList()) {
                            args.add(parse(ops, a).result().orElse(Component.empty()));
                        }
                    }
                    c = Component.translatable(ops.getStringValue(m.get("translate")).getOrThrow(), args.toArray());
                } else if (m.containsKey("text")) {
                    c = Component.literal(ops.getStringValue(m.get("text")).getOrThrow());
                } else {
                    return DataResult.error(() -> "Not a text component: " + input);
                }
                Style style = Style.EMPTY;
                if (m.containsKey("color")) {
                    style = style.withColor(ops.getNumberValue(m.get("color")).getOrThrow().intValue());
                }
                if (m.containsKey("bold")) {
                    style = style.withBold(ops.getBooleanValue(m.get("bold")).getOrThrow());
                }
                if (m.containsKey("italic")) {
                    style = style.withItalic(ops.getBooleanValue(m.get("italic")).getOrThrow());
                }
                c.setStyle(style);
                if (m.containsKey("extra")) {
                    for (T s : ops.getStream(m.get("extra")).result().orElseThrow().toList()) {
                        parse(ops, s).result().ifPresent(c::append);
                    }
                }
                return DataResult.success(Pair.of((Component) c, ops.empty()));
            });
        }
    };

    private ComponentSerialization() {
    }
}
