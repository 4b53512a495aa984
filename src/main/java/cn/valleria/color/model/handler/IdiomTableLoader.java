package cn.valleria.color.model.handler;

/**
 * The palette table loader that the old MainApplication creates on first use; written from that
 * caller, which only creates it.
 */
public class IdiomTableLoader {
}
