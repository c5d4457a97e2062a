package deps;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class main {

    /**
     * Names the -main function of namespace deps.main; main calls it and throws when the var is
     * unbound or holds nil.
     */
    private static final Var mainVar = Var.internPrivate("deps.main", "-main");

    private static final Var equalsVar = Var.internPrivate("deps.main",
                                                           "-equals");

    public boolean equals(Object other) {
        Object equalsFn;
        // An unbound var and a nil value both fall back to Object.equals; a bound function must
        // return a Boolean, or the cast throws.
        if (equalsVar.isBound()) equalsFn = equalsVar.get();
        else equalsFn = null;
        if (equalsFn != null)
            { return (Boolean)((IFn)equalsFn).invoke(this, other); }
        else
            { return super.equals(other); }
    }
    private static final Var toStringVar = Var.internPrivate("deps.main",
                                                             "-toString");

    public String toString() {
        Object toStringFn;
        if (toStringVar.isBound()) toStringFn = toStringVar.get();
        else toStringFn = null;
        if (toStringFn != null)
            { return (String)((IFn)toStringFn).invoke(this); }
        else
            { return super.toString(); }
    }
    private static final Var hashCodeVar = Var.internPrivate("deps.main",
                                                             "-hashCode");

    public int hashCode() {
        Object hashCodeFn;
        if (hashCodeVar.isBound()) hashCodeFn = hashCodeVar.get();
        else hashCodeFn = null;
        if (hashCodeFn != null)
            { return ((Number)((IFn)hashCodeFn).invoke(this)).intValue(); }
        else
            { return super.hashCode(); }
    }
    private static final Var cloneVar = Var.internPrivate("deps.main",
                                                          "-clone");

    /**
     * Runs after all four Vars above are interned, because static initializers run in text order,
     * and loads the deps.main code so those vars can be bound; a load failure escapes class
     * initialization unchecked.
     */
    static
        {try {Util.loadWithClass("/deps/main", main.class);} catch (Throwable t) {throw rethrow(t);}}

    public Object clone() {
        try {
            Object cloneFn;
            if (cloneVar.isBound()) cloneFn = cloneVar.get();
            else cloneFn = null;
            if (cloneFn != null) { return ((IFn)cloneFn).invoke(this); }
            else { return super.clone(); }
        } catch (Throwable t) {throw rethrow(t);}
    }

    public static void main(String[] args) {
        Object mainFn;
        if (mainVar.isBound()) mainFn = mainVar.get();
        else mainFn = null;
        // applyTo spreads the arguments as separate parameters; RT.seq of an empty array gives
        // nil, so the function is called with no arguments.
        if (mainFn != null) { ((IFn)mainFn).applyTo(RT.seq(args)); }
        else {
            throw new UnsupportedOperationException(
                    "deps.main/-main not defined");
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through undeclared.
    private static <T extends Throwable>
            RuntimeException rethrow(Throwable t) throws T
        { throw (T)t; }
}
