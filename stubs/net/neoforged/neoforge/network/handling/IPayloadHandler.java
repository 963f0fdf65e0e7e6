package net.neoforged.neoforge.network.handling;

/** Stand-in for the loader's IPayloadHandler. */
@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
