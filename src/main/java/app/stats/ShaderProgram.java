package app.stats;

/**
 * Linked mesh shader program from FilePickerUtils.createShaderProgram: program id and the
 * locations of a_pos, a_uv, u_mvp and u_color.
 */
public final class ShaderProgram {
    public final int program;
    public final int aPos;
    public final int aUv;
    public final int uMvp;
    public final int uColor;

    public ShaderProgram(int program, int aPos, int aUv, int uMvp, int uColor) {
        this.program = program;
        this.aPos = aPos;
        this.aUv = aUv;
        this.uMvp = uMvp;
        this.uColor = uColor;
    }

    @Override
    public final String toString() {
        return "ShaderProgram(program=" + this.program + ", aPos=" + this.aPos + ", aUv=" + this.aUv + ", uMvp=" + this.uMvp + ", uColor=" + this.uColor + ")";
    }
}
