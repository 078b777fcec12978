/*
 * Declares four render states: IDLE, SCHEDULED, DRAWING and INVALIDATED.
 */
package ink.render;

public enum RenderState { IDLE, SCHEDULED, DRAWING, INVALIDATED }
