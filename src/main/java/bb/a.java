package bb;

/**
 * The digest AuthInfoBuilder signs its sorted request parameters with, known only by its R8 name.
 * Which hash it computes is not in the tree, so this gives no digest (null); AuthInfoBuilder then
 * leaves the signature empty instead of signing with a guessed algorithm.
 */
public final class a {
    public byte[] digest(byte[] input) {
        return null;
    }
}
