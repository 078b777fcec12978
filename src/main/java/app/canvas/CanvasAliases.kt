// z_2 is R8's name for CropRect: ThreadedLambda kind 13 crops a managed readback with it through
// DispatchLambda kind 25.
package app.canvas

typealias z_2 = CropRect
