import sys,re
def part(p):
    p=p.replace('src/main/java/','')
    rules=[('com/talvalio/BaseApplication','A'),('com/talvalio/LocationErrorTask','L'),('com/talvalio/PermissionCallback','L'),('com/talvalio/RetryLocationTask','L'),('com/talvalio/SplashAcitivity','A'),
    ('com/dorlelor/','B'),('com/melvolor/','C'),('com/talvalio/ApiRequests','C'),
    ('com/talvalio/login/','D'),('com/talvalio/setting/','D'),('com/talvalio/identity_auth/','D'),('com/talvalio/LoginDataSaver','D'),('com/talvalio/UserAgreementDialog','D'),('com/talvalio/OutSplashActivity','D'),('com/talvalio/manager_common/VerifyCodeManager','D'),('com/talvalio/manager_common/WxLoginManager','D'),('com/velvonix/wdm/wxapi/','D'),
    ('com/talvalio/homepage/','E'),('com/talvalio/fragment/','E'),('com/talvalio/adapter/','E'),('com/talvalio/adapter2/','E'),('com/talvalio/manager_common/','E'),('com/talvalio/activity_common/','E'),('com/talvalio/decoration/','E'),('com/talvalio/recycler/','E'),('com/talvalio/course/','E'),
    ('com/talvalio/book/','F'),('com/lib/book/','F'),
    ('com/talvalio/classinfo/','G'),('com/talvalio/classes/','G'),('com/talvalio/classroom/','G'),('com/talvalio/campus/','G'),('com/talvalio/column/','G'),('com/talvalio/homework/','G'),('com/example/layout_homework/','G'),
    ('com/talvalio/mine/','H'),('com/talvalio/malls/','H'),('com/talvalio/order/','H'),('com/talvalio/vip/','H'),('com/talvalio/address/','H'),('com/talvalio/address2/','H'),('com/talvalio/bankcard/','H'),('com/talvalio/suggestion/','H'),('com/talvalio/services/LoadLocalMusicService','H'),
    ('com/talvalio/conversation/','I'),('com/talvalio/message/','I'),('com/talvalio/messagelist/','I'),('com/example/messagelist/','I'),('com/talvalio/qiyu/','I'),('com/talvalio/services/','I'),
    ('com/talletia/zgtclive/','J'),('com/talvalio/live/','J'),
    ('com/talvalio/music/','K'),('com/talvalio/videocourse/','K'),('com/talvalio/match/','K'),('com/talvalio/localdb/','K'),
    ('com/talvalio/AppActivity','L'),('org/cocos2dx/','L'),('com/talvalio/ScanServerActivity','L'),('com/talvalio/QrScanHandler','L'),
    ]
    if 'com/talvalio/services/LoadNBMService' in p: return 'K'
    for pre,x in rules:
        if p.startswith(pre): return x
    return '?'
if __name__=='__main__':
    for l in sys.stdin:
        l=l.strip()
        if l: print(part(l), l)
