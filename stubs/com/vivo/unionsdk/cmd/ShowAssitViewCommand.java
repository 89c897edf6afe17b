package com.vivo.unionsdk.cmd;

// Stand-in: shows the platform's floating assist view.
public class ShowAssitViewCommand extends BaseCommand {
    public void setCommandParams(int width, int height, boolean fullScreen, String style) {
        args.put("width", width);
        args.put("height", height);
        args.put("fullScreen", fullScreen);
        args.put("style", style);
    }
}
