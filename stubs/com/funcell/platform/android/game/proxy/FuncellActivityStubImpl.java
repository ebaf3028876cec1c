/* Stand-in for the Funcell SDK's FuncellActivityStubImpl: the activity stub that plugin calls go through. */
package com.funcell.platform.android.game.proxy;

public class FuncellActivityStubImpl {
    private static final FuncellActivityStubImpl INSTANCE = new FuncellActivityStubImpl();

    public static FuncellActivityStubImpl getInstance() {
        return INSTANCE;
    }
}
