package com.midanex.commonlib;

public final class R {

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903041;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903042;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static final int color = 2130968828;
        public static final int weight = 2130969843;

        private attr() {
        }
    }

    public static final class color {
        public static final int backgroundColor = 2131099677;
        public static final int background_menu_lighter = 2131099683;
        public static final int background_toolbar_menu = 2131099684;
        public static final int blueDark = 2131099685;
        public static final int blueLight = 2131099686;
        public static final int blueLighter = 2131099687;
        public static final int blueMedium = 2131099688;
        public static final int border_edittext = 2131099689;
        public static final int colorAccent = 2131099709;
        public static final int colorPressed = 2131099710;
        public static final int colorPrimary = 2131099711;
        public static final int colorPrimaryDark = 2131099712;
        public static final int commonGreen = 2131099713;
        public static final int commonRed = 2131099714;
        public static final int commonYellow = 2131099715;
        public static final int coreButtonBlue = 2131099727;
        public static final int googleRed = 2131099784;
        public static final int gray = 2131099785;
        public static final int grayLigter = 2131099786;
        public static final int greenLight = 2131099787;
        public static final int mainBlack = 2131100228;
        public static final int mainBlue = 2131100229;
        public static final int maintxtcolor = 2131100230;
        public static final int purple = 2131100461;
        public static final int redLight = 2131100462;
        public static final int secondary = 2131100465;
        public static final int whiteColor = 2131100479;
        public static final int yellowLight = 2131100480;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bg_heaer_sese_login = 2131165268;
        public static final int bg_main_image_login = 2131165269;
        public static final int border_radius = 2131165271;
        public static final int less_border_radius = 2131165354;
        public static final int menu_item_height = 2131165781;
        public static final int tile_dimen_height = 2131165995;
        public static final int tile_dimen_width = 2131165996;
        public static final int tile_margin_bottom = 2131165997;
        public static final int tile_margin_end = 2131165998;
        public static final int tile_margin_start = 2131165999;
        public static final int tile_margin_top = 2131166000;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dropdown_spinner_black = 2131230905;
        public static final int focused_input_color = 2131230910;
        public static final int focused_input_color_less_rounded = 2131230911;
        public static final int focused_input_color_more_rounded = 2131230912;
        public static final int focused_spinner_color = 2131230913;
        public static final int hover_button = 2131230920;
        public static final int hover_button_core = 2131230922;
        public static final int hover_button_core_secondary = 2131230923;
        public static final int hover_button_red_google = 2131230924;
        public static final int hover_input = 2131230925;
        public static final int hover_input_less_rounded = 2131230926;
        public static final int hover_input_more_rounded = 2131230927;
        public static final int hover_spinner = 2131230928;
        public static final int ic_add = 2131230929;
        public static final int ic_camera = 2131230939;
        public static final int ic_create = 2131230946;
        public static final int ic_delete_forever = 2131230947;
        public static final int ic_edit = 2131230948;
        public static final int ic_launcher_foreground = 2131230953;
        public static final int ic_menu_right = 2131230959;
        public static final int ic_microsoft = 2131230960;
        public static final int ic_order_asc = 2131230966;
        public static final int ic_order_desc = 2131230967;
        public static final int ic_search = 2131230971;
        public static final int ic_trash = 2131230976;
        public static final int ic_user = 2131230977;
        public static final int main_menu_selector_black = 2131230998;
        public static final int main_menu_selector_blue_corp = 2131230999;
        public static final int main_menu_selector_blue_dark = 2131231000;
        public static final int main_menu_selector_gray = 2131231001;
        public static final int main_menu_selector_grey_blue = 2131231002;
        public static final int main_menu_selector_lighter_blue = 2131231003;
        public static final int main_menu_selector_white = 2131231004;
        public static final int recycler_divider = 2131231087;
        public static final int rounded_corner = 2131231091;
        public static final int rounded_corner_buttons = 2131231092;
        public static final int rounded_corner_buttons_disabled = 2131231094;
        public static final int rounded_corner_buttons_light = 2131231095;
        public static final int rounded_corner_buttons_pressed = 2131231096;
        public static final int rounded_corner_buttons_white = 2131231097;
        public static final int rounded_corner_less_rounded = 2131231098;
        public static final int rounded_corner_more_rounded = 2131231099;
        public static final int rounded_fill_blue = 2131231101;
        public static final int rounded_fill_blue_less_rounded = 2131231102;
        public static final int rounded_fill_purple = 2131231103;
        public static final int rounded_fill_red_google = 2131231104;
        public static final int rounded_fill_red_google_less_rounded = 2131231105;
        public static final int rounded_fill_secondary_less_rounded = 2131231106;
        public static final int rounded_fill_white = 2131231107;
        public static final int rounded_fill_white_less_rounded = 2131231108;
        public static final int rounded_spinner = 2131231109;
        public static final int rounded_top_main = 2131231113;
        public static final int selector_item_recycler = 2131231123;
        public static final int selector_transparent = 2131231125;
        public static final int square_corner = 2131231130;
        public static final int squared_focused_spinner_color = 2131231131;
        public static final int squared_spinner = 2131231132;

        private drawable() {
        }
    }

    public static final class font {
        public static final int aspekta = 2131296256;
        public static final int aspekta400 = 2131296257;
        public static final int aspekta700 = 2131296258;
        public static final int aspekta_vf = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static final int btnAccept = 2131361920;
        public static final int btnCancel = 2131361925;
        public static final int btnOk = 2131361940;
        public static final int datePicker = 2131362008;
        public static final int imageView = 2131362141;
        public static final int ivModuleItem = 2131362166;
        public static final int lblTitle = 2131362200;
        public static final int linearLayout1 = 2131362213;
        public static final int llProcess = 2131362234;
        public static final int llRoot = 2131362235;
        public static final int textView = 2131362504;
        public static final int timePicker = 2131362562;
        public static final int toolbar = 2131362568;
        public static final int txtDesc = 2131362612;
        public static final int txtNumber = 2131362653;
        public static final int txtText1 = 2131362689;
        public static final int txtTitle = 2131362691;

        private id() {
        }
    }

    public static final class layout {
        public static final int date_time_dialog = 2131558471;
        public static final int dialog_one_line = 2131558488;
        public static final int module_item = 2131558544;
        public static final int module_item_2023 = 2131558545;
        public static final int simple_dropdown_item_1line = 2131558595;
        public static final int toolbar_bar = 2131558598;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951664;
        public static final int cancelled = 2131951693;
        public static final int confirm_close_session = 2131951733;
        public static final int error_ocurred = 2131951783;
        public static final int forbidden_403 = 2131951803;
        public static final int incorrect_login_google = 2131951842;
        public static final int incorrect_login_normal = 2131951843;
        public static final int literal_colon = 2131951868;
        public static final int literal_colon_literal = 2131951869;
        public static final int literal_slash_literal = 2131951870;
        public static final int loaction_active = 2131951872;
        public static final int menu_profile = 2131951933;
        public static final int needsGoogleAccount = 2131952013;
        public static final int no_account_selected = 2131952025;
        public static final int no_camera_permissions = 2131952027;
        public static final int no_internet_connection = 2131952030;
        public static final int no_internet_connection_ex = 2131952031;
        public static final int notfound404 = 2131952042;
        public static final int select = 2131952123;
        public static final int sep_espacio = 2131952133;
        public static final int sep_guion = 2131952134;
        public static final int session_expired = 2131952135;
        public static final int sure = 2131952187;
        public static final int timeout = 2131952197;
        public static final int txt_invalid_value = 2131952208;
        public static final int welcome_to = 2131952233;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogTheme = 2132017154;
        public static final int AppTheme_SeseBarActionBar = 2132017168;
        public static final int AspektaButtonStyle = 2132017169;
        public static final int AspektaTextViewStyle = 2132017170;
        public static final int ButtonStyle = 2132017450;
        public static final int LessRoundedTextStyle = 2132017459;
        public static final int MoreRoundedTextStyle = 2132017481;
        public static final int PlusTextStyle = 2132017497;
        public static final int RoundedTextStyle = 2132017498;
        public static final int SeseBaseTheme = 2132017516;
        public static final int SpinnerTheme = 2132017579;
        public static final int ThemeOverlay_SeseBar = 2132017924;
        public static final int Toolbar_TitleText = 2132017926;
        public static final int cellText = 2132018314;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] drawing_sign_control = {R.attr.color, R.attr.weight};
        public static final int drawing_sign_control_color = 0;
        public static final int drawing_sign_control_weight = 1;

        private styleable() {
        }
    }

    private R() {
    }
}
