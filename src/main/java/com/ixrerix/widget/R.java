package com.ixrerix.widget;

public final class R {

    public static final class attr {
    	 public static final int spinnerStyle = 0x7f0100d7;
        public static final int dropDownSpinnerStyle = 0x7f01021c;
    }
    /** Attributes that can be used with a Theme.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #Theme_dropDownSpinnerStyle dropDownSpinnerStyle}</code></td><td></td></tr>
       <tr><td><code>{@link #Theme_spinnerStyle spinnerStyle}</code></td><td></td></tr>
       </table>
       @see #Theme_dropDownSpinnerStyle
       @see #Theme_spinnerStyle
     */
    public static final class styleable {
        public static final int[] Theme = {
        	0x7f0100d7, 0x7f01021c
        };
       
        public static final int Theme_spinnerStyle = 0;
        public static final int Theme_dropDownSpinnerStyle = 1;

    }

    public static final class style {
    	public static final int Theme_Holo_Light = 0x7f0a012b;
    	public static final int Theme_Holo = 0x7f0a012a;
    	public static final int Theme = 0x7f0a0115;
    	
    	public static final int Widget_Holo_Light_Spinner_DropDown = 0x7f0a0188;
    	public static final int Widget_Holo_Light_Spinner = 0x7f0a0187;
    	public static final int Widget = 0x7f0a0134;
    	public static final int Widget_Holo_Spinner = 0x7f0a0189;
    	
    	public static final int Widget_Spinner_DropDown = 0x7f0a018c;
    	
    	public static final int Widget_Spinner = 0x7f0a018b;
    	
    	public static final int Widget_Holo_Spinner_DropDown = 0x7f0a018a;
    	
    	
     }
    
    public static final class drawable {
    	 public static final int spinner_ab_disabled_holo_dark = 0x7f0200b3;
    	 public static final int spinner_ab_default_holo_light = 0x7f0200b2;
    	 public static final int spinner_ab_default_holo_dark = 0x7f0200b1;
    	 public static final int spinner_ab_disabled_holo_light = 0x7f0200b4;
    	
    	 public static final int spinner_ab_holo_dark = 0x7f0200b7;
    	 public static final int spinner_ab_holo_light = 0x7f0200b8;
    	 public static final int spinner_ab_pressed_holo_dark = 0x7f0200b9;
    	 public static final int spinner_ab_pressed_holo_light = 0x7f0200ba;
    	 public static final int spinner_ab_focused_holo_light = 0x7f0200b6;
    	 public static final int spinner_ab_focused_holo_dark = 0x7f0200b5;
    	 public static final int spinner_background_holo_dark = 0x7f0200bc;
    	 public static final int spinner_background_holo_light = 0x7f0200bd;
    	 public static final int spinner_background = 0x7f0200bb;
    	 public static final int spinner_default_holo_dark = 0x7f0200be;
    	
    	 public static final int spinner_default_holo_light = 0x7f0200bf;
    	 public static final int spinner_disabled_holo_dark = 0x7f0200c0;
    	 public static final int spinner_disabled_holo_light = 0x7f0200c1;
    	 public static final int spinner_dropdown_background_down = 0x7f0200c3;
    	 public static final int spinner_dropdown_background_up = 0x7f0200c4;
    	 public static final int spinner_dropdown_background = 0x7f0200c2;
    	 public static final int spinner_focused_holo_dark = 0x7f0200c5;
    	 public static final int spinner_focused_holo_light = 0x7f0200c6;
    	 public static final int spinner_normal = 0x7f0200c7;
    	
    	 public static final int spinner_press = 0x7f0200c8;
    	 public static final int spinner_pressed_holo_dark = 0x7f0200c9;
    	 public static final int spinner_pressed_holo_light = 0x7f0200ca;
    	 public static final int spinner_select = 0x7f0200cb;
    	 public static final int list_pressed_holo_dark = 0x7f020088;
		public static final int list_pressed_holo_light = 0x7f020089;
		public static final int list_selector_background = 0x7f02008a;
		public static final int list_selector_background_disabled = 0x7f02008b;
		public static final int list_selector_background_disabled_light = 0x7f02008c;
		public static final int list_selector_background_focus = 0x7f02008d;
		public static final int list_selector_background_focused_light = 0x7f02008e;
		public static final int list_selector_background_light = 0x7f02008f;
		public static final int list_selector_background_longpress = 0x7f020090;
		public static final int list_selector_background_longpress_light = 0x7f020091;
		public static final int list_selector_background_pressed = 0x7f020092;
		public static final int list_selector_background_pressed_light = 0x7f020093;
		public static final int list_selector_background_transition = 0x7f020094;
		public static final int list_selector_background_transition_holo_dark = 0x7f020095;
		public static final int list_selector_background_transition_holo_light = 0x7f020096;
		public static final int list_selector_background_transition_light = 0x7f020097;
		public static final int list_selector_disabled_holo_dark = 0x7f020098;
		public static final int list_selector_disabled_holo_light = 0x7f020099;
		public static final int list_selector_holo_dark = 0x7f02009a;
		public static final int list_selector_holo_light = 0x7f02009b;
		public static final int list_focused_holo = 0x7f020086;
		public static final int list_longpressed_holo = 0x7f020087;
		
	 }
   
}
