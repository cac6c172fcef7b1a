// Stand-in for the JDK's internal java.lang.invoke.LambdaForm.Hidden marker, which the lambda companion classes
// import and which is not visible outside java.base. A marker only: nothing reads it at run time.
package java.lang.invoke;

public @interface LambdaForm$Hidden {
}
