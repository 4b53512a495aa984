package cn.valleria.color.model.handler;

/**
 * The palette table loader that the old MainApplication creates on first use; nothing calls it
 * beyond creating it.
 */
public class IdiomTableLoader {
}
