// Stand-in for Fabric API's game test annotation (Fabric is not served here).
package net.fabricmc.fabric.api.gametest.v1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    String structure() default "fabric-gametest-api-v1:empty";

    String environment() default "minecraft:default";

    int maxTicks() default 20;
}
