// Stand-in for a library layout-tree node under the name the code gives it (no served library has
// a public type that fits); a provider hands it out unchanged.
package app.layout;

public class LayoutNode {
}
