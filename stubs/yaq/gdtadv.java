// Stand-in for a native method-body dispatcher whose library the project doesn't have:
// every call returns its type's empty value.
package yaq;

public class gdtadv {
    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }
}
