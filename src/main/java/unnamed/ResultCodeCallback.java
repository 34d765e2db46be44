/*
 * Declares a callback that receives one integer result code.
 */
package unnamed;

interface ResultCodeCallback{
    void onResultCode(int code);
}
