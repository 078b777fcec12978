// Stand-in for an androidx graphics-core internal (CanvasBufferedRenderer's frame result holder)
// under the name the code uses; graphics-core is not served: value holds the draw's result code.
package common;

public final class Flags {
    public int value;
}
