// Thin type under the R8 name the code uses for ktor's TypeInfo; typeinfo.TypeInfo is one.
package w8;

public interface a {
}
