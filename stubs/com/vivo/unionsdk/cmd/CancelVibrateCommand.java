package com.vivo.unionsdk.cmd;

// Stand-in: a command of the platform client app's command channel (no arguments).
public class CancelVibrateCommand extends BaseCommand {
}
