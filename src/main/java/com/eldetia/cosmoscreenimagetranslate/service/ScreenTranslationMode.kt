package com.eldetia.cosmoscreenimagetranslate.service

enum class ScreenTranslationMode {
    QUICK_TRANSLATE, // 한번 번역클릭->번역출력->끝
    AUTO_TRANSLATE; // 클릭하면 주기적으로 계속 탐색하면서 자동 번역

    companion object {
        /**
         * Default is the one-shot mode rather than periodic auto translation.
         */
        val Default = QUICK_TRANSLATE
    }
}
