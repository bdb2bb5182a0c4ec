/*
 * Empty interface whose instances are passed as the bus argument of DeferredRegister.register.
 */
package com.solvozo.christmashearthlight.platform;

public interface IEventBus {
}
