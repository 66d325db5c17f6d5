// Stand-in for the Curios API's entry point: hands out the Curios helper.
package top.theillusivec4.curios.api;

import top.theillusivec4.curios.api.common.CuriosHelper;

public final class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    private CuriosApi() {}

    public static CuriosHelper getCuriosHelper() { return HELPER; }
}
